/*
 * Opens the editor for one profile setting when its row is clicked. Indices 0 to 5 each show a
 * dialog wired to a listener from this package, and those listeners write the result back through
 * the activity's presenter or prefs. Any other index adds "weight" to the selected metrics and
 * navigates to a progress screen. All shared state (user details, prefs, navigator, dialogs) is
 * read from the activity or the app-wide prefs, and every dialog except the username one is built
 * fresh on each click.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import velrato.android.common.domain.prefs.VelratoPrefs
import android.view.View
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog
import velrato.android.common.presentation.widget.dialog.height.UserHeightDialog
import velrato.android.common.presentation.widget.dialog.physicalcondition.PhysicalConditionDialog
import velrato.android.common.presentation.widget.dialog.unit.DistanceUnitDialog
import velrato.android.common.presentation.widget.dialog.unit.WeightUnitDialog

// The index selects which profile setting this click opens.
class AccountSettingsClickListener(private val activity: AccountSettingsActivity, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // The username dialog is held by the activity and reused. A new
                // UsernameDialogListener replaces the old one on each click, so only the latest
                // one gets the confirmation.
                activity.editUsernameDialog.show(activity.supportFragmentManager, "editUsername")
                activity.editUsernameDialog.listener = UsernameDialogListener(activity)
            }
            1 -> {
                val physicalConditionSelectedListener = PhysicalConditionSelectedListener(activity)
                // Each unit or condition dialog is preselected with the value currently in the
                // activity's user details.
                val physicalConditionDialog = PhysicalConditionDialog(activity,
                    activity.userDetails.physicalCondition, physicalConditionSelectedListener)
                physicalConditionDialog.show()
            }
            2 -> {
                val listener = WeightUnitSelectedListener(activity)
                val weightUnitDialog = WeightUnitDialog(activity,
                    activity.userDetails.weightUnit, listener)
                weightUnitDialog.show()
            }
            3 -> {
                val distanceUnitSelectedListener = DistanceUnitSelectedListener(activity)
                val distanceDialog = DistanceUnitDialog(activity,
                    activity.userDetails.distanceUnit, distanceUnitSelectedListener)
                distanceDialog.show()
            }
            4 -> {
                val okCancelListener = HeightOkCancelListener(activity)
                val userHeightDialog = UserHeightDialog(activity)
                userHeightDialog.okCancelListener = okCancelListener
                userHeightDialog.show()
            }
            5 -> {
                val listener = DateDialogListener(activity)
                val datePickerDialog = DatePickerDialog(activity, listener)
                // The picker is prefilled with the stored birthdate. The maximum date of now keeps
                // a future birthdate from being chosen.
                datePickerDialog.setDateFields(VelratoPrefs.birthdate)
                datePickerDialog.maxDate = Timestamp.Factory.now()
                datePickerDialog.buttonTextColor = activity.accentColor.getColor()
                datePickerDialog.forceSpinner = true
                datePickerDialog.show()
            }
            else -> {
                // Reached for any index above 5 or below 0. The metric list is read, changed and
                // written back, because the prefs are only updated through putSelectedMetrics.
                val selectedMetrics = VelratoAppBase.prefs.selectedMetrics
                selectedMetrics.add("weight")
                VelratoAppBase.prefs.putSelectedMetrics(selectedMetrics)
                // With a progress tracker the weight detail screen opens. Otherwise the weight
                // graph opens at the current time.
                if (activity.syncPermissionInteractor.hasProgressTracker()) {
                    activity.navigator.openProgressDetail(null, "weight")
                } else {
                    activity.navigator.openProgressGraph(Timestamp.Factory.now(), "weight")
                }
            }
        }
    }
}
