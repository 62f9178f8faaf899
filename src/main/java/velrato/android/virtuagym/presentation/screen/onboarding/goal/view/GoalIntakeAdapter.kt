/*
 * Shows the intake goals as single-choice rows. ListAdapter diffs them by goal id for identity and
 * by the first flag for content. The row whose item has first set is checked and shown in bold. A
 * tap hands the bound item to the listener. The adapter keeps no selection of its own, so a check
 * changes only when a new list is submitted.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.goal.view

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.presentation.screen.onboarding.goal.model.GoalIntakeItem

/**
 * The goals to pick from in the intake; the picked one is checked.
 */
class GoalIntakeAdapter(private val listener: Listener) :
    ListAdapter<GoalIntakeItem, GoalIntakeAdapter.ViewHolder>(object : DiffUtil.ItemCallback<GoalIntakeItem>() {
        override fun areItemsTheSame(oldItem: GoalIntakeItem, newItem: GoalIntakeItem) = oldItem.goal.id == newItem.goal.id

        /**
         * Only first is compared, so a goal whose name changes while its id and flag stay the same
         * is not rebound.
         */
        override fun areContentsTheSame(oldItem: GoalIntakeItem, newItem: GoalIntakeItem) = oldItem.first == newItem.first
    }) {

    interface Listener {
        fun onItemSelected(item: GoalIntakeItem)
    }

    class ViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.textView.text = item.goal.name
        holder.textView.isChecked = item.first
        holder.textView.setTypeface(null, if (item.first) Typeface.BOLD else Typeface.NORMAL)
        // The click handler captures the item from this bind, so a tap reports the item that was
        // last bound to the row.
        holder.textView.setOnClickListener { listener.onItemSelected(item) }
    }
}
