/*
 * Shows an activity's instructions as a numbered list, one inflated row per entry. Rows are read
 * from the instructions property rather than from the ListAdapter's own list. Callers therefore
 * replace that property and then notify the adapter themselves.
 */
package velrato.android.virtuagym.presentation.screen.activity.instructions.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import velrato.android.common.extensions.createDiffCallback
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.widget.circle.BrandAwareCircledCharacter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class ActivityInstructionAdapter @Inject constructor(): ListAdapter<ActivityInstruction, RecyclerView.ViewHolder>(

    createDiffCallback { oldItem, newItem ->
        oldItem.description == newItem.description
    }
) {
    // Backs both getItemCount and onBindViewHolder. Replacing it does not refresh the list on its
    // own.
    var instructions: List<ActivityInstruction> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates
        // ActivityInstructionItemViewHolder.
        val viewHolder = holder as ActivityInstructionItemViewHolder
        val instruction: ActivityInstruction = instructions[position]
        // Numbering starts at one: position 0 shows "1" and position 4 shows "5".
        val number = (position + 1).toString()
        viewHolder.itemView.findViewById<BrandAwareCircledCharacter>(R.id.item_number).character = number
        viewHolder.itemView.findViewById<TextView>(R.id.item_instruction).text = instruction.description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.activity_instruction_item, false)
        return ActivityInstructionItemViewHolder(view)
    }

    override fun getItemCount() = instructions.size
}
