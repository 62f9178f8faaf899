/*
 * Drives the habits history screen. It keeps the day whose week is shown, loads that week's
 * switched-on habits through the week interactor in presenterScope, and tells the view which parts
 * to show. Paging moves shownDay by seven days, updates the title and week text, and reloads.
 * Creation, resume and the end of a sync also reload. The view must be set before any of these
 * calls, because every path writes to it.
 */
package velrato.android.features.habits.presentation.screen.history.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.OnSyncFinishedAction
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor
import velrato.android.features.habits.domain.HabitWeekInteractor
import velrato.android.features.habits.presentation.navigation.NavigatorHabits
import velrato.android.features.habits.presentation.widget.habitweek.model.HabitWeekWidgetItem
import velrato.android.features.habits.presentation.widget.habitweek.model.HabitWeekWidgetItemFactory
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * The habits history: the habits of one week at a time, day by day, browsed week by week. Only
 * the current and later weeks can be edited.
 */
class HabitsOverviewPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var navigator: NavigatorHabits

    @Inject
    lateinit var habitWeekInteractor: HabitWeekInteractor

    @Inject
    lateinit var habitWeekWidgetItemFactory: HabitWeekWidgetItemFactory

    @Inject
    lateinit var habitCompletedDialogInteractor: HabitCompletedDialogInteractor

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View

    /**
     * Replaced in subscribeToSyncFinished once it is unsubscribed, because an unsubscribed
     * CompositeSubscription immediately unsubscribes anything added to it later.
     */
    var subscriptions = CompositeSubscription()

    /** A day of the week shown. */
    var shownDay: Timestamp = Timestamp.now()

    fun onViewCreated() {
        loadWeek()
    }

    fun onViewResumed() {
        loadWeek()
    }

    /** Reloads the week once a sync brought new data. */
    fun subscribeToSyncFinished() {
        if (subscriptions.isUnsubscribed) subscriptions = CompositeSubscription()
        subscriptions.add(SyncBus.subscribeSyncFinished(object : OnSyncFinishedAction() {
            override fun onSyncFinished() {
                loadWeek()
            }
        }))
    }

    fun onNextWeekClicked() = showWeekOf(shownDay.plusDays(7))

    fun onPreviousWeekClicked() = showWeekOf(shownDay.plusDays(-7))

    fun onTodayClicked() = showWeekOf(Timestamp.now())

    fun onEditClicked() {
        navigator.openHabitSettings()
    }

    private fun showWeekOf(day: Timestamp) {
        shownDay = day
        view.updateTitle(day)
        view.updateWeekInformation(day)
        loadWeek()
    }

    private fun loadWeek() {
        // Captured before the launch, so the whole load, including the edit button and the dialog
        // check, uses one day even if shownDay changes meanwhile.
        val day = shownDay
        view.showLoader()
        presenterScope.launch {
            val weeks = habitWeekInteractor.getHabitWeeks(day)
            view.hideLoader()
            // Editing is allowed for the current week and later ones. For example, a shownDay
            // seven days back hides the button.
            if (day.isSameWeek(Timestamp.now()) || day.isAfterToday()) view.showEditButton() else view.hideEditButton()
            if (weeks.isEmpty()) {
                view.hideScrollView()
                view.showNoContentView()
            } else {
                view.hideNoContentView()
                view.showScrollView()
                view.updateWidgets(ArrayList(weeks.map { habitWeekWidgetItemFactory.create(it) }))
                // The completion dialog is considered only for the current week, never while
                // browsing past or future weeks.
                if (day.isSameWeek(Timestamp.now())) habitCompletedDialogInteractor.showDialogIfNeeded(weeks)
            }
        }
    }

    /**
     * Implemented by the screen; the presenter changes the screen only through these methods.
     */
    interface View {
        fun updateTitle(day: Timestamp)
        fun updateWeekInformation(day: Timestamp)
        fun updateWidgets(weekView: ArrayList<HabitWeekWidgetItem>)
        fun showNoContentView()
        fun hideNoContentView()
        fun showLoader()
        fun hideLoader()
        fun hideScrollView()
        fun showScrollView()
        fun hideEditButton()
        fun showEditButton()
        fun returnSelectedDay(day: Timestamp)
    }
}
