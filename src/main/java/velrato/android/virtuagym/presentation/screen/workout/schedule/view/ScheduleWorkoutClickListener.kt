/*
 * Handles the two clicks of the scheduling screen, chosen by the action code given at
 * construction. Code 0 opens a month calendar bottom sheet at the current start date and writes
 * the picked date back into the activity. Any other code builds ScheduleOptions from the
 * activity's dates, the selected weekdays and the user weights extra, then hands them to the
 * presenter.
 */
package velrato.android.virtuagym.presentation.screen.workout.schedule.view

import android.view.View

import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.showBottomSheet
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.virtuagym.presentation.screen.workout.ScheduleOptions
import kotlinx.android.synthetic.main.activity_schedule_workout.*

// action 0: pick the start date, otherwise: plan the workout
class ScheduleWorkoutClickListener(private val activity: ScheduleWorkoutActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val bottomSheetDialog =
                    MonthCalendarBottomSheetFragment.newInstance(activity.startDate) {
                        // Setting the date alone leaves endDate stale, so updateDates must run
                        // right after it.
                        activity.startDate = it
                        activity.updateDates()
                    }
                bottomSheetDialog.showBottomSheet(activity.root_view)
            }
            else -> {
                // Selected days are read at click time, so later edits in the widget are picked
                // up.
                val selectedDays = activity.workout_days_widget.selectedDays
                val options = ScheduleOptions(
                    activity.startDate,
                    activity.endDate,
                    selectedDays,
                    activity.intent.getSerializableExtra(ScheduleWorkoutActivity.EXTRA_WORKOUT_USER_WEIGHTS) as List<UserWeight>,
                )
                // The endDate used here is the one last computed by updateDates.
                activity.presenter.scheduleWorkout(options)
            }
        }
    }
}
