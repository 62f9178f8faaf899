/*
 * Turns results returned from other screens into plan refreshes, calendar redirects and delayed
 * confirmation messages for a coach's client plan screen, and drives its loading state from sync
 * bus events. handleActivityResult dispatches on the request code, and three of its branches build
 * a DiaryModifiedActivitiesData for redirectToCalendar, which updates the view and picks a
 * confirmation text by diary view type. showConfirmation posts that text on the presenter's
 * coroutine scope. The view must be assigned before any method runs, and the sync subscriptions
 * live in one shared composite that request code 10 clears and rebuilds.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.plan.presenter

import android.app.Activity
import android.content.Intent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.widget.confirmation.model.ConfirmationTextFactory
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.ui.activity.presentation.screen.activity.browser.ActivityBrowserResultSimpleHelper
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow
import velrato.android.virtuagym.domain.prefs.TabTipPrefsInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.CoachClientSyncFinishedAction
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryViewType
import velrato.android.virtuagym.presentation.widget.calendar.view.CalendarWidget
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

class CoachClientPlanPresenter @Inject constructor() : Presenter() {

    /**
     * Callbacks the screen implements; the presenter calls them directly, so calls made from the
     * sync callbacks or coroutines reach the view as they fire.
     */
    interface View {
        fun showEmptyState()
        fun showContent()
        fun dismissOverlay()
        fun dismissAddDialog()
        fun showActivityAdded(diaryData: DiaryModifiedActivitiesData, openMonthView: Boolean)
        fun hideLoading()
        fun showTabTip()
        fun showMessage(message: String)
        fun refreshPlan()
    }

    companion object {
        /**
         * Passed as the kind of the no-connection callback, while the HTTP error callback gets 1.
         */
        const val defaultIndex = 0
    }

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var tabTipPrefsInteractor: TabTipPrefsInteractor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var confirmationTextFactory: ConfirmationTextFactory

    @Inject
    lateinit var activityBrowserResultSimpleHelper: ActivityBrowserResultSimpleHelper

    @Inject
    lateinit var syncBus: SyncBus

    /**
     * Must be set before handleActivityResult, showConfirmation or any sync callback runs, or the
     * lateinit access throws.
     */
    lateinit var view: View

    /**
     * Holds all three sync bus subscriptions so they can be dropped together.
     */
    internal val subscriptions = CompositeSubscription()

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            10 -> {
                // Clearing before resubscribing drops the previous subscriptions, so each sync
                // event triggers one set of callbacks rather than one per refresh.
                subscriptions.clear()
                subscribeToSyncBus()
                view.refreshPlan()
            }
            22 -> {
                view.dismissAddDialog()
                data?.let {
                    val diaryModifiedData =
                        it.getSerializableExtra("extra_diary_modified_data") as DiaryModifiedActivitiesData?
                    if (diaryModifiedData != null) {
                        redirectToCalendar(
                            CalendarWidget.RedirectData(
                                diaryModifiedData, false
                            )
                        )
                    }
                }
            }
            36 -> {
                data?.let {
                    val videoWorkoutDetailConfig =
                        it.getSerializableExtra("extra_flow_data") as VideoWorkoutDetailActivity.Config
                    // With no date in the config the confirmation falls back to the current time,
                    // and the count is fixed at one video workout.
                    val timestamp = videoWorkoutDetailConfig.date ?: Timestamp.now()
                    val data = DiaryModifiedActivitiesData(
                        timestamp = timestamp,
                        diaryViewType = DiaryViewType.VIDEO_WORKOUT,
                        amountOfActivities = 1,
                        videoId = videoWorkoutDetailConfig.videoWorkoutId
                    )
                    redirectToCalendar(CalendarWidget.RedirectData(data, false))
                }
            }
            31 -> {
                view.dismissAddDialog()
                // The helper call runs inside the coroutine scope, so the redirect happens later
                // than the dialog dismissal above.
                scope.launch {
                    val modifiedActivity = activityBrowserResultSimpleHelper.onActivityResult(
                        resultCode, data, Timestamp.now()
                    )
                    // A null result means nothing was added, so no redirect or message follows.
                    if (modifiedActivity != null) {
                        val diaryData = DiaryModifiedActivitiesData(
                            timestamp = modifiedActivity.day,
                            diaryViewType = DiaryViewType.ACTIVITIES,
                            amountOfActivities = modifiedActivity.activities.size
                        )
                        redirectToCalendar(
                            calendarRedirectData = CalendarWidget.RedirectData(diaryData, false)
                        )
                    }
                }
            }
        }
    }

    fun redirectToCalendar(calendarRedirectData: CalendarWidget.RedirectData) {
        // The overlay is dismissed and the added data shown before any confirmation, and the
        // confirmation itself appears only after showConfirmation's delay.
        view.dismissOverlay()
        val diaryData = calendarRedirectData.diaryData
        view.showActivityAdded(diaryData, calendarRedirectData.openMonthView)

        val eventTimestamp = diaryData.timestamp
        when (diaryData.diaryViewType) {
            DiaryViewType.ACTIVITIES -> {
                showConfirmation(confirmationTextFactory.getAddedActivitiesText(
                    diaryData.amountOfActivities, eventTimestamp
                ))
            }
            DiaryViewType.WORKOUT -> {
                showConfirmation(confirmationTextFactory.resourceRetriever.getString(R.string.confirmation_added_workout))
            }
            DiaryViewType.EVENT -> {
                val eventFlow = diaryData.eventFlow
                val eventTitle = diaryData.eventName
                // Only booked and cancelled flows produce a message; any other flow updates the
                // view without a confirmation.
                if (eventFlow == Flow.EVENT_BOOKED) {
                    showConfirmation(
                        confirmationTextFactory.getJoinedEventText(
                            eventTimestamp, eventTitle
                        )
                    )
                } else if (eventFlow == Flow.EVENT_CANCELLED) {
                    showConfirmation(
                        confirmationTextFactory.getCancelledEventText(
                            eventTimestamp, eventTitle
                        )
                    )
                }
            }
            DiaryViewType.VIDEO_WORKOUT -> {
                showConfirmation(
                    confirmationTextFactory.getAddedVideoWorkoutText(eventTimestamp)
                )
            }
        }
    }

    fun showConfirmation(message: String) {
        // An empty text from the factory is skipped, so no blank message is shown.
        if (message.isNotEmpty()) {
            scope.launch {
                // The pause lets the view changes made in redirectToCalendar happen before the
                // message appears.
                delay(500L)
                view.showMessage(message)
            }
        }
    }

    fun showTabTipIfNeeded() {
        val showTabTip = tabTipPrefsInteractor.isCoachPlanTabTipEnabled()
        // Both a selected coach client and an enabled tip preference are required.
        if (userDetails.hasSelectedCoachClient() && showTabTip) view.showTabTip()
    }

    fun subscribeToSyncBus() {
        // Both error subscriptions use PlanLoadingCallback, which only hides loading, so on an
        // error the content is not switched in.
        subscriptions.add(SyncBus.subscribeNoConnectionError(
            PlanLoadingCallback(this, defaultIndex)
        ))
        subscriptions.add(SyncBus.subscribeHttpError(
            PlanLoadingCallback(
                this,
                1
            )
        ))
        // Only a finished sync shows the content and may then show the tab tip.
        subscriptions.add(SyncBus.subscribeSyncFinished(object : CoachClientSyncFinishedAction() {
            override fun onSyncFinished() {
                view.hideLoading()
                view.showContent()
                showTabTipIfNeeded()
            }
        }))
    }
}
