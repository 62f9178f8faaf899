/*
 * Receives day and week changes from the week pager and keeps the presenter's currentSelectedDay
 * and firstDayOfWeek in step. With the club's day view enabled, every change goes through
 * updateWeekRange with the old and new day; otherwise a day change only resets the empty state and
 * a week change reloads the week items.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPager
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ScheduleWeekDateChangedListener(
    private val activity: ScheduleActivity
) : WeekPager.DateChangedListener {

    override fun onDateChanged(day: Timestamp) {
        val presenter = activity.presenter

        // In day view the presenter reloads the range between the old and new day, so the old
        // value must be read before currentSelectedDay is overwritten.
        if (presenter.clubFeatures.isScheduleDayViewEnabled()) {
            // The week range is updated from the previously selected day to the new one.
            val previousSelectedDate = presenter.currentSelectedDay
            presenter.updateWeekRange(previousSelectedDate, day)

            presenter.currentSelectedDay = day
            return
        }

        // In week view all items are already loaded; the empty state is reset and only the
        // selection changes.
        presenter.view.setHasEvents(true)
        presenter.currentSelectedDay = day
    }

    override fun onWeekChanged(firstDayOfWeek: Int) {
        val presenter = activity.presenter
        // onWeekChanged gets only the week's first day, so the selected day is read from the pager
        // itself.
        val currentWeekDay = activity.findViewById<WeekPager>(R.id.week_pager).currentSelectedDay

        // firstDayOfWeek is stored before any loading so that loadWeekViewItems uses the new week.
        presenter.firstDayOfWeek = firstDayOfWeek

        if (presenter.clubFeatures.isScheduleDayViewEnabled()) {
            // The week range is updated from the previously selected day to the new one.
            val previousSelectedDate = presenter.currentSelectedDay
            presenter.updateWeekRange(previousSelectedDate, currentWeekDay)
            // Same order as in onDateChanged: the old day is read before currentSelectedDay is
            // replaced.
            presenter.currentSelectedDay = currentWeekDay
        } else {
            // The week view reloads for the new week, then the selection follows the day the pager
            // shows.
            presenter.loadWeekViewItems()
            presenter.currentSelectedDay = currentWeekDay
        }
    }
}
