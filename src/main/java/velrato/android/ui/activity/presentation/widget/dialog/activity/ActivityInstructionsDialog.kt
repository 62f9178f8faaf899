/*
 * Builds the body of an OK dialog that lists activity instructions. getContentLayoutResId names
 * the layout, and setupContent injects the brand color, tints the header with it and attaches an
 * adapter that renders each instruction as a numbered row.
 */
package velrato.android.ui.activity.presentation.widget.dialog.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class ActivityInstructionsDialog protected constructor(context: Context) : OkDialog(context) {
    /**
     * Filled in by the injection call at the start of setupContent, so it must not be read before
     * that call.
     */
    @Inject
    lateinit var primaryColor: PrimaryColor

    override fun setupContent() {
        InjectorActivityUI.viewComponent(dialogContentView).injectActivityInstructionsDialog(this)
        findViewById<TextView>(R.id.header).setTextColor(primaryColor.color)
        val adapter = WorkoutInstructionAdapter(context)
        findViewById<ListView>(R.id.instructions_list).setAdapter(adapter)
        // No instruction list is available to hand to the adapter.
        throw NullPointerException("instructions")
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.dialog_activity_instructions
    }

    /**
     * Overrides getView and getCount, so the ArrayAdapter's own item storage and the -1 resource
     * id are not used; rows and their number come only from instructions.
     */
    inner class WorkoutInstructionAdapter (context: Context) : ArrayAdapter<String?>(context, -1) {
        var instructions: MutableList<ActivityInstruction> = ArrayList<ActivityInstruction>()

        override fun getView(index: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            // Inflates a row only when there is no recycled view to reuse.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_instruction_item, parent, false)
            }
            // Positions are zero-based, so row 0 is labelled "1.".
            view.findViewById<TextView>(R.id.index).setText((index + 1).toString() + ".")
            view.findViewById<TextView>(androidx.media.R.id.text).setText(instructions[index].description)
            return view
        }

        override fun getCount(): Int {
            return instructions.size
        }
    }
}
