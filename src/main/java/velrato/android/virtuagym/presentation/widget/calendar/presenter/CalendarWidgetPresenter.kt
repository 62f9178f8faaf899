/*
 * Drives the calendar widget. loadDay takes a day and optional diary data, pushes the title, date
 * and activities to the View, then fetches week indicator states for that day's week and marks the
 * selected day. The view field must be assigned before loadDay runs. A loading flag makes a call
 * return without effect while an earlier load is still running, and currentTimestamp holds the day
 * most recently loaded.
 */
package velrato.android.virtuagym.presentation.widget.calendar.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.conversion.DateFormatter.DateFormat
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.widget.calendar.model.CalendarWidgetInteractor
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPagerDayView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import javax.inject.Inject

class CalendarWidgetPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var calendarWidgetInteractor: CalendarWidgetInteractor
    @Inject
    lateinit var dateFormatter: DateFormatter
    @Inject
    lateinit var navigator: Navigator

    lateinit var view: View

    /**
     * Starts at the current time and is replaced inside each load that gets past the loading
     * guard.
     */
    var currentTimestamp: Timestamp = Timestamp.now()

    private var loading = false

    fun loadDay(timestamp: Timestamp, data: DiaryModifiedActivitiesData?) {
        // A call made while an earlier load's coroutine is still running is dropped, not queued,
        // so its timestamp and data are never shown.
        if (loading) {
            return
        }

        scope.launch {
            loading = true

            try {
                currentTimestamp = timestamp

                view.setWidgetTitle(getDayTitle(timestamp))
                view.showDate(timestamp)
                view.showDiaryActivities(timestamp, data)

                // Indicator states cover the whole week that contains the timestamp, from
                // startOfWeek to endOfWeek, and await suspends until they arrive, so the selected
                // day is marked only after the indicators are set.
                val weekDayIndicatorStates = async {
                    calendarWidgetInteractor.getWeekDayIndicatorStates(timestamp.startOfWeek(), timestamp.endOfWeek())
                }
                view.setWeekDayIndicators(weekDayIndicatorStates.await())

                view.showSelectedDay(currentTimestamp)
            } catch (e: Throwable) {
                // Failures are ignored; the loading flag is reset below.
            }

            // This sits after the try/catch, so an error thrown by the view or the interactor
            // still clears the flag; without it every later loadDay would stop at the guard.
            loading = false
        }
    }

    private fun getDayTitle(timestamp: Timestamp): String {
        // The relative labels are checked first; any other day, such as one two days ahead, falls
        // through to the localized date format.
        return if (timestamp.isYesterday()) {
            resourceRetriever.getString(R.string.yesterday)
        } else if (timestamp.isToday()) {
            resourceRetriever.getString(R.string.today)
        } else if (timestamp.isTomorrow()) {
            resourceRetriever.getString(R.string.tomorrow)
        } else {
            dateFormatter.formatLocalizedDate(DateFormat._1_JANUARY, timestamp, true)
        }
    }

    /**
     * openMonthCalendar and dismissMonthCalendar are declared here but never called by this
     * presenter.
     */
    interface View {
        fun showDiaryActivities(timestamp: Timestamp, data: DiaryModifiedActivitiesData?)

        fun showDate(timestamp: Timestamp)

        fun setWeekDayIndicators(indicatorStates: Map<Long, WeekPagerDayView.WeekDayIndicatorState>)

        fun setWidgetTitle(title: String)

        fun showSelectedDay(timestamp: Timestamp)

        fun openMonthCalendar()

        fun dismissMonthCalendar()
    }
}
