/*
 * Lets the user say whether they use a wheelchair by picking from a yes/no radio list, and reports
 * the choice as a PhysicalCondition. Row 0 stands for WHEELCHAIR and row 1 for NORMAL, in both
 * directions. setupContent pre-checks the row for the current condition, and onItemSelected maps a
 * tapped row back and passes it to conditionListener.
 */
package velrato.android.common.presentation.widget.dialog.physicalcondition

import velrato.android.common.domain.model.physicalcondition.PhysicalCondition
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog
import velrato.android.virtuagym.presentation.screen.settings.profile.view.AccountSettingsActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class PhysicalConditionDialog(
    activity: AccountSettingsActivity,
    private val condition: PhysicalCondition,
    private val conditionListener: Listener
) : RadioGroupDialog(activity), RadioGroupDialog.Listener {

    interface Listener {
        fun onConditionChanged(condition: PhysicalCondition)
    }

    init {
        setTitle(R.string.wheelchair_use)

        val yes = activity.getString(R.string.yes)
        val no = activity.getString(R.string.no)
        options = listOf(yes, no)

        // The dialog is its own selection listener and forwards the mapped condition to conditionListener.
        listener = this
    }

    override fun onItemSelected(position: Int) {
        // Any position other than 0, such as 1 for "no", maps to NORMAL.
        val condition = when(position) {
            0 -> PhysicalCondition.WHEELCHAIR
            else -> PhysicalCondition.NORMAL
        }

        conditionListener.onConditionChanged(condition)
    }

    override fun setupContent() {
        super.setupContent()

        // Every condition other than WHEELCHAIR pre-checks the "no" row.
        val selectedIndex = when(condition) {
            PhysicalCondition.WHEELCHAIR -> 0
            else -> 1
        }

        checkItem(selectedIndex)
    }
}
