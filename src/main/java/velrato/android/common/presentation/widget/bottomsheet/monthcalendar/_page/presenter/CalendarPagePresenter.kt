/*
 * Holds the state that a calendar month page shares with its presenter: the injected page bus, the
 * host view and a CompositeSubscription. The page fragment assigns view once its grid is built,
 * adds a bus subscription in onResume and clears it in onPause.
 */
package velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.CalendarPagerAdapter
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarSetup
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.CalendarPageBus
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class CalendarPagePresenter @Inject constructor() : Presenter() {
    @Inject lateinit var bus: CalendarPageBus

    interface View {
        fun getSetup(): MonthCalendarSetup?
        fun setSelectedDate(timestamp: Timestamp)
        fun getListener(): CalendarPagerAdapter.Listener?
    }

    val subscriptions = CompositeSubscription()
    lateinit var view: View

}
