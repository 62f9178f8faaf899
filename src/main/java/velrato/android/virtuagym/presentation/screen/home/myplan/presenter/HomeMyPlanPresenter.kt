/*
 * Runs the home "my plan" screen: it starts a full fitness sync and, from its result, refreshes
 * the widgets or clears the screen. It also chooses between a user greeting and a one-time habits
 * introduction card, and turns calendar redirects into delayed confirmation messages. Every result
 * goes out through the View interface, which the hosting screen must assign before any other
 * method is called. Coroutine work runs in the presenterScope taken from ScreenPresenter. The two
 * habits-card flags work together so the card appears at most once per presenter, even when the
 * view is inactive the first time it is requested.
 */
package velrato.android.virtuagym.presentation.screen.home.myplan.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.observeWorkInfo
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.widget.confirmation.model.ConfirmationTextFactory
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor
import velrato.android.features.habits.domain.HabitInteractor
import velrato.android.features.habits.domain.HabitWeekInteractor
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryViewType
import velrato.android.virtuagym.presentation.widget.calendar.view.CalendarWidget
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class HomeMyPlanPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var habitInteractor: HabitInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var diaryEventItemInteractor: DiaryEventItemInteractor

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var permissionChecker: PermissionChecker

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var confirmationTextFactory: ConfirmationTextFactory

    /**
     * Must be assigned before reload, onRedirect or onMyPlanSelected run; reading it earlier
     * throws, because it is lateinit.
     */
    lateinit var view: View

    /**
     * Set to true only after the card is actually displayed, so later requests do nothing.
     */
    private var habitsCardShown = false
    /**
     * Set when the user has no habit history; the card stays pending until showHabitsCardIfNeeded
     * finds the view active.
     */
    private var habitsCardPending = false

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var habitCompletedDialogInteractor: HabitCompletedDialogInteractor

    @Inject
    lateinit var habitWeekInteractor: HabitWeekInteractor

    internal val subscriptions = CompositeSubscription()

    companion object {
        const val LOAD_TOKEN = 0
    }

    /**
     * Returns at once while the view is inactive. With habits turned off for the club, it shows a
     * plain greeting. Otherwise it checks the habit history in a coroutine and takes either the
     * weekly-result path or the introduction-card path.
     */
    private fun loadHabitsHistory() {
        if (!view.isViewActive()) return

        if (!clubFeatures.isHabitsEnabled()) {
            showGreeting(false)
            return
        }

        presenterScope.launch {
            val hasHistory = habitInteractor.habitRepository.hasHabitsHistory()
            if (hasHistory) {
                // With history, this loads the current week's habits, shows the weekly result
                // dialog, and then shows the greeting.
                presenterScope.launch {
                    val habits = habitWeekInteractor.getAllHabitsForWeek(Timestamp.now())
                    habitCompletedDialogInteractor.showWeeklyResultDialog(habits)

                    // For example, with three habits this week and one complete, the greeting is
                    // animated; with none complete, it is shown without animation.
                    val newHabitCompletedMarked = habits.any { it.isComplete() }
                    showGreeting(newHabitCompletedMarked)
                }
                // Leaves the coroutine so users with history never reach the introduction-card
                // step below.
                return@launch
            }

            if (!habitsCardShown) {
                habitsCardPending = true
                showHabitsCardIfNeeded()
            }
        }
    }

    /**
     * Enqueues a FULL_SYNC and observes its work state. On success it refreshes the widgets,
     * reloads the habit state and hides loading. On failure it clears the screen only if the view
     * is still active. Any other state shows the loading indicator.
     */
    fun reload() {
        observeWorkInfo(
            syncWorkerManager.enqueueSync(FitnessSyncWorkerType.FULL_SYNC.type),
            onSuccess = {
                view.refreshWidgets()
                loadHabitsHistory()
                view.hideLoading()
            },
            onFailure = { status ->
                // Notify views if still active
                view.run {
                    if (isViewActive()) {
                        hideLoading()
                        clearMyPlan()
                        clearDiaryData()
                        clearMyPlan()
                        showEmptyState()
                    }
                }
            },
            onOtherState = {
                view.showLoading()
            }
        )
    }

    /**
     * Clears the diary data first, so the redirect starts from an empty diary.
     */
    fun onRedirect(data: CalendarWidget.RedirectData) {

        view.clearDiaryData()

        val diaryData = data.diaryData

        view.redirectTo(diaryData, data.openMonthView)

        val viewType = diaryData.diaryViewType
        // When the notification permission should be requested, only WORKOUT and EVENT types are
        // passed to showDiaryViewType; other types are ignored here.
        val showPermissionPrompt = permissionChecker.shouldRequestNotifications()
        if (showPermissionPrompt) {
            when (viewType) {
                DiaryViewType.WORKOUT,
                DiaryViewType.EVENT,
                    -> view.showDiaryViewType(viewType)
                else -> { /* Do nothing */
                }
            }
        }

        val timestamp = diaryData.timestamp
        // Chooses the confirmation text by view type. Values that match no branch produce no
        // message.
        when (viewType) {
            DiaryViewType.ACTIVITY -> {
                showConfirmation(
                    confirmationTextFactory.getAddedActivitiesText(
                        diaryData.amountOfActivities,
                        timestamp
                    )
                )
            }
            DiaryViewType.WORKOUT -> {
                showConfirmation(confirmationTextFactory.getAddedWorkoutText())
            }
            DiaryViewType.EVENT -> {
                val flow = diaryData.eventFlow
                val eventName = diaryData.eventName
                // Only a booked or a cancelled event flow gets a message; any other flow shows
                // nothing.
                if (flow == Flow.EVENT_BOOKED) {
                    showConfirmation(confirmationTextFactory.getJoinedEventText(timestamp, eventName))
                } else if (flow == Flow.EVENT_CANCELLED) {
                    showConfirmation(confirmationTextFactory.getCancelledEventText(timestamp, eventName))
                }
            }
            DiaryViewType.VIDEO_WORKOUT -> {
                showConfirmation(confirmationTextFactory.getAddedVideoWorkoutText(timestamp))
            }
        }
    }

    /**
     * The screen is tracked in analytics only while the view is active.
     */
    fun onMyPlanSelected() {
        if (view.isViewActive()) {
            analyticsInteractor.trackScreen(AnalyticsScreen.HOME_CALENDAR)
        }

        loadHabitsHistory()
        // Shows a card left pending by an earlier request that found the view inactive.
        showHabitsCardIfNeeded()
        view.hideLoading()

        // Mark undone event activities as done when the schedule is enabled
        if (clubFeatures.isScheduleEnabled()) {
            presenterScope.launch { diaryEventItemInteractor.markUndoneEventActivitiesDone() }
        }
    }

    /**
     * An empty first name or "-" counts as no name: the placeholder is hidden and no name is
     * shown. With animate true, the placeholder is shown before the animated name; otherwise it is
     * hidden first.
     */
    fun showGreeting(animate: Boolean) {
        val firstName = userDetails.firstName
        if ((firstName.isNotEmpty()) && (firstName != "-")){
            if (animate) {
                view.showNamePlaceholder()
                view.showUserName(firstName, true)
            } else {
                view.hideNamePlaceholder()
                view.showUserName(firstName, false)
            }
        }
        else {
            view.hideNamePlaceholder()
        }
    }

    /**
     * Empty messages are dropped. Others are shown 500 ms later from a coroutine, so this call
     * returns at once.
     */
    fun showConfirmation(message: String) {
        if (message.isNotEmpty()) {
            presenterScope.launch {
                delay(500L)
                view.showConfirmation(message)
            }
        }
    }

    /**
     * Needs both a pending request and an active view; otherwise the request stays pending for a
     * later call.
     */
    fun showHabitsCardIfNeeded(){
        if(habitsCardPending && !habitsCardShown){
            if(view.isViewActive()){
                view.showHabitsCard()
                habitsCardShown = true
            }
        }
    }

    /**
     * Inserts the related habits before refreshing and loading the week, so the weekly result
     * dialog includes the newly added habits.
     */
    fun onHabitIntroductionConfirmed() {
        presenterScope.launch {
            habitInteractor.insertRelatedHabits()
            view.refreshHabits()
            val today = Timestamp.now()
            val habits = habitWeekInteractor.getAllHabitsForWeek(today)
            habitCompletedDialogInteractor.showWeeklyResultDialog(habits)
        }
    }


    /**
     * Contract the hosting screen implements. The presenter calls it but never owns its lifecycle.
     */
    interface View {

        fun refreshHabits()

        fun showEmptyState()

        fun showLoading()

        fun hideLoading()

        fun clearDiaryData()

        fun clearMyPlan()

        fun showDiaryViewType(viewType: Int)

        fun redirectTo(diaryData: DiaryModifiedActivitiesData, openMonthView: Boolean)

        fun showUserName(name: String, animate: Boolean)

        fun hideNamePlaceholder()

        fun refreshWidgets()

        fun showHabitsCard()

        fun hideHabitsSubtitle()

        /**
         * Checked by the presenter before any update that must not reach a detached screen.
         */
        fun isViewActive(): Boolean

        fun showNamePlaceholder()

        fun showConfirmation(message: String)

        fun isShown(): Boolean

        fun openFabMenu()

        fun showMyPlanMenu()

        fun refreshCalendar()
    }

}
