/*
 * Handles the week-end row of the schedule list: it moves the selection to the first day of the
 * next week and lets the activity show that date.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPager
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.Calendar

class ScheduleNextWeekClickListener(
    private val activity: ScheduleActivity
) : ScheduleWeekEndItemDeletegateAdapter.ViewHolder.WeekEndItemListener {

    /**
     * Jumps to the first day of the week after the selected one, for example from a selected
     * Wednesday to the following week's first day.
     */
    override fun onClick() {
        val weekPager = activity.findViewById<WeekPager>(R.id.week_pager)
        // Start from the currently selected day
        val currentSelectedCal = weekPager.currentSelectedDay.toCalendar()

        // Go to next week
        currentSelectedCal.add(Calendar.WEEK_OF_YEAR, 1)
        // First day in that week
        currentSelectedCal[Calendar.DAY_OF_WEEK] =
            Timestamp.now().toCalendar().firstDayOfWeek

        // Calendar resolves the new DAY_OF_WEEK against the shifted week when timeInMillis is
        // read, keeping the time of day of the selected day.
        val newSelectedTimestamp = Timestamp.fromMillis(currentSelectedCal.timeInMillis)
        activity.showSelectedDate(newSelectedTimestamp)
    }
}
