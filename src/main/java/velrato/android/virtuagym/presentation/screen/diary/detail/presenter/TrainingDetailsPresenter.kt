/*
 * Drives a screen that shows one day of training diary items, lets the user select them and act on
 * them (mark done, delete, link, copy, move, duplicate, reorder), and starts or finishes a
 * training session with heart-rate and GPS recording services. The view supplies the context: the
 * day, the display state, the plan instance id pair and the session id. It also receives every
 * rendering call, while injected interactors do the storage, sync and analytics work. listItems
 * holds the loaded day and displayedItems the filtered list plus an optional add button.
 * updateViewContent hands displayedItems to the move and selection interactors, so it has to run
 * again after the displayed list is rebuilt. Rx work is collected in subscriptions, coroutine work
 * runs in presenterScope, and most mutating actions end by calling loadItems to reload the day.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import android.app.Activity
import android.content.Intent
import androidx.core.util.Pair
import velrato.android.activity_core.domain.db.planinstance.DeletePlanInstanceInteractor
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDurationInteractor
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.trainingsessions.db.TrainingSessionDataMapper
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerFlowConfig
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerItem
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.widget.confirmation.model.ConfirmationTextFactory
import velrato.android.common.presentation.widget.menu.BottomMenu
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.presentation.heartratebox.HeartRateSessionStateHelper
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor
import velrato.android.features.habits.domain.HabitWeekInteractor
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.domain.model.activity.ActivityEditableDataSaveInteractor
import velrato.android.ui.activity.domain.model.activity.ActivityMultipleSaveInteractor
import velrato.android.ui.activity.domain.model.activity.CopyActivitiesInteractor
import velrato.android.ui.activity.extensions.flattenDiaryItems
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerPageModel
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemLinkInteractor
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemOrderInteractor
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.add.TrainingDetailsButtonListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import velrato.android.ui.activity.presentation.widget.activity.statistics.ActivityStatisticsInteractor
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.ActivityDiaryDayBus
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayFuturePlanDayRemoveInteractor
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayInteractor
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayMoveInteractor
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDaySelectInteractor
import velrato.android.virtuagym.presentation.screen.diary.detail.model.DeleteTrainingOption
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.view.menu.TrainingDetailBottomMenuPresenter
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import velrato.android.virtuagym.presentation.screen.scanner.result.QrScannerResultHandler
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.absoluteValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.Single
import rx.subscriptions.CompositeSubscription

/**
 * The presenter is also the listener for the training bottom menu, so the menu's link, unlink,
 * move, delete, duplicate and mark callbacks land in the override methods below. Nearly every
 * method reads view properties, so view must be assigned before any of them is called.
 */
class TrainingDetailsPresenter @Inject constructor() : ScreenPresenter(),
    TrainingDetailBottomMenuPresenter.TrainingDetailsMenuListener {

    /**
     * This is a lateinit property, so reading it before assignment throws
     * UninitializedPropertyAccessException rather than returning null.
     */
    lateinit var view: View

    @Inject
    lateinit var diaryDayInteractor: ActivityDiaryDayInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var navigatorExternalDevices: NavigatorExternalDevices

    @Inject
    lateinit var selectInteractor: ActivityDiaryDaySelectInteractor

    @Inject
    lateinit var planInstanceDurationInteractor: PlanInstanceDurationInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var orderInteractor: ActivityListItemOrderInteractor

    @Inject
    lateinit var qrScannerResultHandler: QrScannerResultHandler

    @Inject
    lateinit var confirmationTextFactory: ConfirmationTextFactory

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var habitCompletedDialogInteractor: HabitCompletedDialogInteractor

    @Inject
    lateinit var habitWeekInteractor: HabitWeekInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var editableDataSaveInteractor: ActivityEditableDataSaveInteractor

    @Inject
    lateinit var multipleSaveInteractor: ActivityMultipleSaveInteractor

    @Inject
    lateinit var futurePlanDayRemoveInteractor: ActivityDiaryDayFuturePlanDayRemoveInteractor

    @Inject
    lateinit var activityStatisticsInteractor: ActivityStatisticsInteractor

    /**
     * The injected Activity is the context for starting and stopping the heart-rate and GPS
     * services and for showing the bottom menu.
     */
    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var trainingDetailBottomMenuPresenter: TrainingDetailBottomMenuPresenter

    @Inject
    lateinit var linkInteractor: ActivityListItemLinkInteractor

    @Inject
    lateinit var activityPlayerPageModel: ActivityPlayerPageModel

    @Inject
    lateinit var displayDensityInteractor: TrainingSettingsDisplayDensityInteractor

    @Inject
    lateinit var deletePlanInstanceInteractor: DeletePlanInstanceInteractor

    @Inject
    lateinit var copyActivitiesInteractor: CopyActivitiesInteractor

    @Inject
    lateinit var bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor

    @Inject
    lateinit var diaryItemInteractor: DiaryItemInteractor

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var activityDiaryDayBus: ActivityDiaryDayBus

    @Inject
    lateinit var heartRateCardioSessionInteractor: HeartRateCardioSessionInteractor

    @Inject
    lateinit var gpsCardioSessionInteractor: GpsCardioSessionInteractor

    @Inject
    lateinit var heartRateSessionStateHelper: HeartRateSessionStateHelper

    @Inject
    lateinit var durationFormatter: DurationFormatter

    @Inject
    lateinit var permissionChecker: PermissionChecker

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var planInstanceRepository: PlanInstanceRepository

    @Inject
    lateinit var moveInteractor: ActivityDiaryDayMoveInteractor

    @Inject
    lateinit var neoHealthBeat: NeoHealthBeat

    /**
     * The Rx subscriptions from actions and delayed runs are added to this composite.
     * errorLogException is the error handler that toggleLinkedItems passes when it combines
     * several Singles.
     */
    val subscriptions = CompositeSubscription()
    val errorLogException = OnErrorLogException()

    /**
     * These are set by askToAddActivitiesToFuturePlanDays and read later by
     * onAlsoAddToFutureDialogOkClicked. Each one needs a non-null localId at that point, or the !!
     * there throws.
     */
    var selectedActivities: List<velrato.android.activity_core.domain.model.activity.Activity> = ArrayList()
    /**
     * This is the full list of the loaded day. Linking, unlinking, order saving and list-side
     * moves work on it, while the screen shows displayedItems.
     */
    var listItems: MutableList<ListItem> = ArrayList()
    /**
     * This is the filtered list built from listItems by filterSelectableItems, plus the add button
     * when addButtonIfNeeded appends it. displayedActivities flattens it into diary items.
     */
    var displayedItems: MutableList<ListItem> = ArrayList()
    val actionItems = ArrayList<DeleteTrainingOption>()

    var hasPendingChanges = false
    /**
     * saveItemOrder reads these drag positions when isCustomOrder is false and passes them to
     * moveItem as the from and to indices.
     */
    var dragToPosition = 0
    var dragFromPosition = 0
    /**
     * When this is true, saveItemOrder persists order numbers through orderInteractor instead of
     * repeating the move.
     */
    var isCustomOrder = false

    /**
     * Set to true after deletions, mark done or undone, swipes and plan removals, so that a change
     * to the day has happened on this screen.
     */
    var hasChanges = false
    /**
     * Set to true when the heart-rate timer loop starts. Nothing in this presenter sets it back to
     * false.
     */
    var isHeartRateTimerRunning = false

    /**
     * This stays null until completeAsTrainingSession creates a session, unless it is assigned
     * elsewhere. When present, its guid takes priority over the view's id in trainingSessionId.
     */
    var trainingSession: TrainingSession? = null

    /**
     * This must be assigned before onConfirmDeleteOkClicked runs, because a lateinit read before
     * assignment throws.
     */
    lateinit var selectedDeleteTrainingOption: DeleteTrainingOption

    /**
     * Stores the non-recorded activities, then loads the activities on the matching future plan
     * days and hands the result to AlsoPlanInFutureDaysPromptAction, which decides whether to
     * prompt.
     */
    fun askToAddActivitiesToFuturePlanDays(
        nonRecordedActivities: List<velrato.android.activity_core.domain.model.activity.Activity>
    ) {
        // The copy is kept so that onAlsoAddToFutureDialogOkClicked can still read the chosen
        // activities after the dialog closes.
        selectedActivities = nonRecordedActivities.toMutableList()
        // Both plan instance ids are forced with !!, so this may only be called when the view
        // holds a plan instance with both ids present.
        val futureActivities = diaryDayInteractor.getFuturePlanDayActivities(
            view.planDay,
            userDetails.activeUserId,
            view.planInstanceIds.first!!,
            view.planInstanceIds.second!!,
            view.day
        )
        // The query is run through applySchedulers before subscribing, and the subscription is
        // kept so it can be cleared together with the others.
        val subscription = RxJavaExtensionsUtils.subscribeOnSuccess(
            RxJavaExtensionsUtils.applySchedulers(futureActivities),
            AlsoPlanInFutureDaysPromptAction(this)
        )
        subscriptions.add(subscription)
    }

    /**
     * Returns the ids produced by whichever copy path applies. Copying into the current training
     * session wins over copying into a plan instance, and a plain date copy is the fallback.
     */
    suspend fun copySelectedActivitiesToDate(toDate: Timestamp): List<Long> {
        // Refreshing first lets the plan branch below receive the remote plan instance id when the
        // view only had the local one.
        refreshPlanInstanceIdsIfNeeded()

        // With session "abc" and a target date on the same day as view.day, the selection is
        // copied into that session. Copying the same selection to the next day skips this branch.
        val isTrainingSessionDay = trainingSessionId != null && toDate.isSameDay(view.day)
        if (isTrainingSessionDay) {
            val interactor = selectInteractor
            val sessionId = trainingSessionId!!
            return interactor.copyToTrainingSession(sessionId)
        } else if (isPlanInstance()) {
            val interactor = selectInteractor
            val planId: Long = view.planInstanceIds.first
            val planInstanceId: Long? = view.planInstanceIds.second
            return interactor.copyToPlanInstance(toDate, planId, planInstanceId)
        } else {
            var keepInTrainingSession = true
            // The copy stays in the training session only when a session id exists and every item
            // is selected. A partial selection, or having no session, gives a plain copy.
            if (trainingSessionId == null || !selectInteractor.selector.areAllSelected()) {
                keepInTrainingSession = false
            }
            return selectInteractor.copyToDate(toDate, keepInTrainingSession)
        }
    }

    /**
     * Marks the selection deleted, then removes the returned items from listItems and from the
     * view, leaves action mode with a 100 ms delay, and for plan instances searches for similar
     * future activities. It then updates the empty state, the plan duration, the session and the
     * header content.
     */
    suspend fun deleteAllSelectedItems() {
        val deletedItems = selectInteractor.markSelectionDeleted()
        trackEvent(AnalyticsEvent.ACTION_ACTIVITY_DELETE)
        listItems.removeAll(deletedItems)
        view.removeItems(deletedItems.toMutableList())
        // exitActionMode is called after the items are removed, so the selection it clears and the
        // counters it redraws no longer include the deleted items.
        exitActionMode(ONE_HUNDRED_MS)

        if (isPlanInstance()) {
            val deletedActivities = deletedItems.flattenDiaryItems()
            val activityIds = ArrayList<Long>()
            val activityGuids = ArrayList<String>()
            var planId: Long? = null
            var planInstanceId: Long? = null
            var day: Timestamp? = null
            var planDay: Long? = null
            // The id and title lists collect an entry for every deleted activity, but day, planId,
            // planInstanceId and planDay are overwritten on each pass, so they end up holding the
            // values of the last activity in the list.
            for (item in deletedActivities) {
                activityIds.add(item.activityId)
                activityGuids.add(item.title!!)
                day = item.activity!!.plannedFor
                planId = item.planInstanceIds.first
                planInstanceId = item.planInstanceIds.second
                planDay = item.activity!!.planDayIndex?.toLong()
            }
            // The removal state is assigned just before findSimilarFutureActivities is called on
            // the same interactor, which takes no arguments. The guid list is filled from each
            // item's title.
            futurePlanDayRemoveInteractor.removalState =
                ActivityDiaryDayFuturePlanDayRemoveInteractor.RemovalState(
                    activityIds,
                    activityGuids,
                    day!!,
                    planId!!,
                    planInstanceId!!,
                    planDay!!.toInt()
                )
            val similarActivities = futurePlanDayRemoveInteractor.findSimilarFutureActivities()
            RxJavaExtensionsUtils.subscribeInto(
                subscriptions,
                similarActivities,
                SimilarFutureActivitiesTagsAction(this)
            )
        }

        hasChanges = true
        // Only an empty list triggers refreshView here. A non-empty list is redrawn by
        // updateViewContent at the end.
        if (hasNoActivities()) {
            refreshView()
        }

        // Passing false tells the duration interactor that activities were removed rather than
        // added.
        updatePlanInstanceDuration(false)
        updateTrainingSessionAfterDeletion()
        updateViewContent()
    }

    /**
     * Keeps the items that belong to the current display state. The returned mutable copy is what
     * callers put into displayedItems. Items that are neither diary items nor linked items survive
     * only in the ALL state.
     */
    fun filterSelectableItems(items: List<ListItem>): MutableList<ListItem> {
        val selectableItems = items.filter { item ->
            when (view.state) {
                // In the plan state an item is kept when its local or remote plan instance id
                // matches the view's; see hasMatchingPlanInstanceIds.
                DisplayState.PLAN -> {
                    when (item) {
                        is ActivityDiaryDayItem -> hasMatchingPlanInstanceIds(view.planInstanceIds, item.planInstanceIds)
                        is LinkedActivitiesDiaryDayListItem -> hasMatchingPlanInstanceIds(view.planInstanceIds, item.linkedIds)
                        else -> false
                    }
                }
                // In the single state only standalone, unrecorded diary items and linked groups
                // without plan links are kept.
                DisplayState.SINGLE -> {
                    when (item) {
                        is ActivityDiaryDayItem -> !item.hasPlanInstance && !item.isRecorded
                        is LinkedActivitiesDiaryDayListItem -> !item.hasLinkedIds()
                        else -> false
                    }
                }
                // In the external state only recorded diary items that have no plan instance
                // qualify, and they must also pass the activity id checks below. A null step count
                // counts as 0.
                DisplayState.EXTERNAL -> {
                    if (item is ActivityDiaryDayItem) {
                        val steps = item.activity!!.steps ?: 0
                        if (!item.hasPlanInstance && item.isRecorded) {
                            val activityId = item.activityId
                            // One activity id is always excluded. Two more ids are excluded only
                            // when the item has a positive step count: an item with id 517 and 0
                            // steps is kept, while the same id with 1200 steps is filtered out.
                            activityId != 281509L &&
                                (steps <= 0 || steps > 0 && activityId != 517L && activityId != 161L)
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }
                // The ALL state keeps every item unchanged, including items that are not diary
                // items.
                DisplayState.ALL -> true
            }
        }

        return selectableItems.toMutableList()
    }

    /**
     * Completes or creates the session, stops the services, ends club sharing as finished, logs a
     * heart-rate completion when recording was on, and opens the summary. Completing first means a
     * newly created session's guid has already been passed to view.setSessionId before the summary
     * reads trainingSessionIdFromView with !!.
     */
    suspend fun finishTraining() {
        completeAsTrainingSession()
        stopServices()
        // Passing true sends finishedClubShare instead of stopClubShare, but only while the
        // websocket state is ACTIVE.
        toggleHeartRateService(true)

        // The recording flag is read from the service state after stopServices has run, not from a
        // copy taken earlier.
        if (heartRateSessionState.isRecording) {
            val properties = AnalyticsParameterBuilder()
            properties.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "training_session")
            analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_HEART_RATE_COMPLETED, properties)
        }
        openTrainingSummary(false, AnalyticsScreen.TRAINING_DETAILS)
    }

    /**
     * Launches one coroutine per not-done item, so the marks run independently and this method
     * returns before they complete. The analytics event and hasChanges are set right away.
     */
    fun markRemainderAsDone() {
        val itemsForMarkAsDone = displayedActivities.filter { diaryDayItem -> !diaryDayItem.isDone }

        val markAsDone = TrainingDetailsRemainingItemDoneMarker(this)
        itemsForMarkAsDone.forEach { item -> presenterScope.launch { markAsDone(item) } }
        trackActivityDone("finish training")
        hasChanges = true
    }

    /**
     * Reloads the day without refreshing the training, then runs OnActivitiesAddedAction with the
     * added count after 300 ms.
     */
    fun onActivitiesAdded(count: Int) {
        loadItems(false)
        RxJavaExtensionsUtils.runDelayed(
            THREE_HUNDRED_MS,
            OnActivitiesAddedAction(this, count)
        )
    }

    /**
     * The callers in this presenter pass "force_all_done" or "finish_uncompleted" as the method.
     */
    fun trackFinishUncompleted(method: String) {
        val properties = AnalyticsParameterBuilder()
        properties.putParameter(AnalyticsParameterEvent.METHOD, method)
        analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_FINISH_UNCOMPLETED_TRAINING, properties)
    }

    /**
     * A deleted training cancels, rather than completes, any active websocket session.
     */
    // After a plan deletion the screen closes the same way as after deleting every item.
    fun resetAfterDeletion() {
        hasChanges = true
        stopSessionAfterDelete()
    }

    // The session update after a move runs in the presenter's scope, not the caller's.
    fun updateTrainingSessionAfterMove(date: java.util.Date, activityIds: List<Long>) {
        // The updater is invoked with the launched coroutine's own scope as its argument.
        presenterScope.launch { TrainingSessionAfterMoveUpdater(this@TrainingDetailsPresenter, date, activityIds).invoke(this) }
    }

    /**
     * Stops both services, stops club sharing as not finished, and closes the screen with a
     * result. The callers are delete paths that leave nothing to show.
     */
    fun stopSessionAfterDelete() {
        stopServices()
        toggleHeartRateService(false)
        view.finishWithResult()
    }

    /**
     * Appends the add button at the end, only when nothing is selected and the state is not
     * EXTERNAL. The callers clear and refill the list first, so the button is not added twice.
     */
    fun addButtonIfNeeded(items: MutableList<ListItem>) {
        if (!hasSelectedItems() && view.state != DisplayState.EXTERNAL) {
            items.add(TrainingDetailsButtonListItem(ActivityDiaryDayItem.ActionMode.DEFAULT))
        }
    }

    fun trackActivityDone(method: String) {
        val properties = AnalyticsParameterBuilder()
        properties.putParameter(AnalyticsParameterEvent.METHOD, method)
        analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_ACTIVITY_DONE, properties)
    }

    /**
     * Selecting goes through updateSelectionState, which shows the menu. Deselecting goes through
     * refreshAfterSelection, which may leave action mode when the selection becomes empty.
     */
    fun onLinkedItemSelectionChanged(item: LinkedActivitiesDiaryDayListItem, isSelected: Boolean) {
        if (isSelected) {
            selectInteractor.selector.select(item)
            updateSelectionState()
        } else {
            selectInteractor.selector.deselect(item)
            refreshAfterSelection()
        }
    }

    /**
     * Three outcomes are possible. A past or current day whose session is completed hides the add
     * and summary buttons. Any other non-empty, non-external list shows the done and total counts
     * and the footer, for example 2 of 5 done. An empty or external list hides the add button and
     * only updates the footer.
     */
    fun updateViewState() {
        if (!hasNoActivities() && view.state != DisplayState.EXTERNAL) {
            // Future days with activities skip every footer change and return.
            if (!view.day.isInFuture()) {
                val session = trainingSession
                val trainingSessionCompleted = session != null && session.isCompleted()
                if (trainingSessionCompleted) {
                    view.hideAddButton()
                    view.hideTrainingSummaryButton()
                    return
                }
                val activities = displayedActivities
                val countAll = activities.size
                val countDone = activities.count { it.activity!!.isDone }
                view.showActivityCounts(countDone, countAll)
                view.showFooter()
                view.updateFooter()
            }
            return
        }
        view.hideAddButton()
        view.updateFooter()
    }

    /**
     * Takes snapshots of the recorded heart rates, GPS path and recording start time from the
     * service states. It then either completes the session already in memory or creates a new one
     * from the displayed activities.
     */
    suspend fun completeAsTrainingSession() {
        val heartRates = BluetoothDeviceHeartRateSessionService.sessionState.value.recordedHeartRate
        val path = GpsTrackingSessionService.sessionState.value.recordedLocations
        val timestampRecordingStarted =
            BluetoothDeviceHeartRateSessionService.sessionState.value.timestampRecordingStarted
        // Every displayed diary item must have a non-null activity here, or the !! throws.
        val activities = displayedActivities.map { it.activity!! }.toMutableList()

        val session = trainingSession
        // An existing session is marked completed, given the heart rates and path, and written
        // back through the data mapper. It returns early, so setSessionId is not called again for
        // it.
        if (session != null) {
            session.markCompleted()
            TrainingSessionInteractor.attachHeartRateSession(session, heartRates)
            TrainingSessionInteractor.attachGpsPath(session, path)
            TrainingSessionDataMapper.update(session)
            return
        }

        // The new session is stored in trainingSession, so trainingSessionId returns its guid from
        // this point on.
        trainingSession = TrainingSessionInteractor.createTrainingSession(
            userDetails.activeUserId,
            activities,
            timestampRecordingStarted,
            heartRates,
            heartRateCardioSessionInteractor,
            gpsCardioSessionInteractor,
            path
        )
        view.setSessionId(trainingSession!!.guid)
    }

    /**
     * Starts the heart-rate service, starts GPS tracking only when location permission is present,
     * and subscribes the view to heart-rate state changes within presenterScope.
     */
    fun startHeartRateService() {
        BluetoothDeviceHeartRateSessionService.start(activity)
        startGpsTracking()
        heartRateSessionStateHelper.subscribeToHeartRateSessionChanges(view, presenterScope)
    }

    fun showBottomMenu() {
        trainingDetailBottomMenuPresenter.showBottomMenu(view.bottomMenu, activity, this)
    }

    fun toggleMode(mode: ActivityDiaryDayItem.ActionMode) {
        view.setActionModeState(mode)
        updateHeartRateState()
        updateClubSharingButton()
    }

    /**
     * Empty messages are ignored. Other messages are shown after a 500 ms delay, through a
     * subscription kept in subscriptions.
     */
    fun showConfirmation(message: String) {
        if (message.isNotEmpty()) {
            val subscription = RxJavaExtensionsUtils.runDelayed(FIVE_HUNDRED_MS) {
                view.showConfirmation(message)
            }
            subscriptions.add(subscription)
        }
    }

    /**
     * Clears the selection before the toolbar, footer and counters are redrawn, so they render the
     * unselected state. The menu flag is then reset and the delayed heart-rate refresh and the
     * refresher coroutine run.
     */
    fun exitActionMode(delay: Long = 0L) {
        selectInteractor.selector.deselectAll()
        view.setupToolbar(heartRateSessionState.isRecording)
        updateViewState()
        updateSelectionCounter()
        trainingDetailBottomMenuPresenter.visible = false
        view.refreshHeartRate(delay)
        presenterScope.launch(block = TrainingDetailsActionModeExitRefresher(delay, this))
    }

    fun refreshView() {
        updateViewState()
        updateHeartRateState()
        updateClubSharingButton()
        view.showContent()
    }

    /**
     * Without location permission nothing happens. Otherwise the service receives an intent for
     * this screen, marked as a launcher main entry with FLAG_ACTIVITY_NEW_TASK.
     */
    fun startGpsTracking() {
        if (permissionChecker.hasLocationPermission()) {
            val intent = Intent(activity, TrainingDetailsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)

            GpsTrackingSessionService.startTracking(activity, intent)
        }
    }

    /**
     * Does nothing unless the websocket state is ACTIVE. Then true sends finishedClubShare and
     * false sends stopClubShare.
     */
    fun toggleHeartRateService(isFinished: Boolean) {
        if (heartRateSessionState.websocketSessionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
            if (isFinished) {
                BluetoothDeviceHeartRateSessionService.finishedClubShare(activity)
            } else {
                BluetoothDeviceHeartRateSessionService.stopClubShare(activity)
            }
        }
    }

    /**
     * Stops both recording services and then redraws the heart-rate view and the sharing button
     * from the updated state.
     */
    fun stopServices() {
        BluetoothDeviceHeartRateSessionService.stop(activity)
        GpsTrackingSessionService.stopTracking(activity)
        updateHeartRateState()
        updateClubSharingButton()
    }

    /**
     * Chooses the sharing button state. It is CONNECTED when heart-rate monitoring is available,
     * platform plans are enabled, the session is not completed and the websocket is active. In the
     * same case without an active websocket it is DISCONNECTED when no heart-rate device is
     * connected or bluetooth is activating, pending or recording. In every other case it is
     * INVISIBLE.
     */
    fun updateClubSharingButton() {
        var currentState = ClubSharingButton.ClubSharingButtonState.INVISIBLE
        val isSessionCompleted = trainingSession?.isCompleted() ?: false
        val isWebsocketActive =
            heartRateSessionState.websocketSessionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE
        val isBluetoothActive =
            heartRateSessionState.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_PENDING_RECORD ||
                heartRateSessionState.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING ||
                heartRateSessionState.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVATING

        if (isHeartRateMonitoringAvailable()) {
            if (clubFeatures.isPlatformPlansEnabled() && !isSessionCompleted) {
                if (isWebsocketActive) {
                    currentState = ClubSharingButton.ClubSharingButtonState.CONNECTED
                } else if (!view.isHeartRateConnected || isBluetoothActive) {
                    currentState = ClubSharingButton.ClubSharingButtonState.DISCONNECTED
                }
            }
        }

        view.setClubSharingState(currentState)
        // Visibility is decided separately from the state: the button is visible only when no
        // heart-rate device is connected and at least one activity is displayed.
        view.setClubSharingVisible(!view.isHeartRateConnected && !hasNoActivities())
    }

    /**
     * Sets the title for the current display state, the selection buttons, the calorie and
     * duration totals, and passes displayedItems to the move and selection interactors. It is
     * called after deletions and list rebuilds so those interactors work on the current list.
     */
    fun updateViewContent() {
        if (view.state == DisplayState.PLAN) {
            val workout = view.workoutItem
            if (workout != null) {
                // The workout title is shown when the plan has more than one day or when the day
                // has a name. A one-day plan with an empty day name shows no workout title.
                val showTitle = workout.planTotalDays > 1 || !workout.dayName.isNullOrEmpty()
                if (showTitle) {
                    view.setWorkoutTitle(view.planDayName)
                }
                view.setPlanDayName(workout.planThumbId)
                view.setTitle(workout.planName)
                view.setCompletedDescription(workout.planDescription)
            }
        } else if (view.state == DisplayState.EXTERNAL) {
            view.clearItems()
            view.setTitle(view.getExternalActivitiesTitle(displayedItems.size))
        } else {
            view.clearItems()
            view.setTitle(view.activitiesTitle)
        }

        val notRecordedCount = displayedActivities.count { !it.isRecorded }
        // The selection actions are offered as long as at least one displayed activity is
        // unrecorded. A list of only recorded items shows no selection.
        if (notRecordedCount > 0) {
            view.showSelectionActions()
            view.showSelectAllButton()
        } else {
            view.showNoSelection()
            view.hideSelectAllButton()
        }

        updateSelectionCounter()

        // Calories and duration in seconds of all displayed activities
        val statistics = activityStatisticsInteractor.calculateStatistics(displayedItems)
        // The statistics pair holds calories first and total seconds second. The seconds are
        // converted through Duration to whole minutes.
        var durationInMinutes = Duration(statistics.second, TimeUnit.SECONDS).totalMinutes
        view.setTotalCalories(statistics.first)

        val session = trainingSession
        if (session != null && session.duration > 0L) {
            // A session with a positive duration overrides the computed minutes with integer
            // division by 60: a duration of 1830 gives 30.
            durationInMinutes = (trainingSession!!.duration / 60).toInt()
        }
        view.setTotalDurationMinutes(durationInMinutes)

        // These assignments keep moveItem and the selection actions indexed against the same list
        // the screen shows.
        moveInteractor.items = displayedItems
        selectInteractor.selector.items = displayedItems
    }

    fun updateHeartRateState() {
        if (isHeartRateMonitoringAvailable()) {
            view.showHeartRateView()
        } else {
            view.hideHeartRateView()
        }
    }

    /**
     * Shows "00:00" until the first heart rate is recorded. After that it shows the time between
     * that reading's timestamp and now in compact format. After a one-second delay it calls
     * itself, and each call launches a new coroutine in presenterScope, so the loop runs for as
     * long as that scope lasts.
     */
    fun updateHeartRateTimer() {
        isHeartRateTimerRunning = true
        presenterScope.launch {
            var elapsedTime = "00:00"
            val firstHeartRate = heartRateSessionState.recordedHeartRate.firstOrNull()
            if (firstHeartRate != null) {
                val startSeconds = firstHeartRate.timestamp.toSeconds()
                val elapsedSeconds = Timestamp.Factory.now().toSeconds() - startSeconds
                elapsedTime = durationFormatter.formatCompact(Duration(elapsedSeconds, TimeUnit.SECONDS))
            }
            view.showHeartRateTimer(elapsedTime)
            delay(ONE_SECOND)
            updateHeartRateTimer()
        }
    }

    /**
     * Every read returns the service's current value, so two reads in the same method can see
     * different states.
     */
    val heartRateSessionState: HeartRateSessionState
        get() = BluetoothDeviceHeartRateSessionService.sessionState.value

    /**
     * Only a completed session with at least one displayed activity shows the completed count, for
     * example 3 of 4 done.
     */
    fun updateSelectionCounter() {
        val session = trainingSession
        if (session != null && session.isCompleted()) {
            val activities = displayedActivities
            val count = activities.size
            val countDone = activities.count { it.activity!!.isDone }
            if (count > 0) {
                view.showCompletedCount(count, countDone)
            }
        }
    }

    /**
     * Updates the plan instance's start and end times for the view's id pair. isAdded separates
     * additions from removals.
     */
    suspend fun updatePlanInstanceDuration(isAdded: Boolean) {
        planInstanceDurationInteractor.updateStartAndEndTimes(view.planInstanceIds, isAdded)
    }

    /**
     * Without a session id nothing is sent. Otherwise the session's activity list is replaced with
     * the localId of each displayed activity.
     */
    suspend fun updateTrainingSessionAfterDeletion() {
        val sessionId = trainingSessionId
        if (sessionId != null) {
            val remoteActivityIds = displayedActivities.map { it.localId }
            TrainingSessionInteractor.updateTrainingSessionActivitiesByGuid(sessionId, remoteActivityIds)
        }
    }

    /**
     * Opens the activity browser with multi-select enabled and dated to the screen's day. The
     * result comes back under request code 31.
     */
    fun openAddActivity() {
        val builder = ActivityFlowConfig.Builder()
        builder.lastUpdated = view.day
        val flowConfig = builder.build()
        val browserIntent = velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity
            .createIntentBuilder(navigator.activity, flowConfig).apply { enableMultiSelect = true }.createIntent()
        navigator.startActivityForResultWithTransition(browserIntent, 31, null)
    }

    /**
     * A non-zero flow position shows an input error instead of opening the editor. When the item
     * has no valid sets, -1 is passed in place of the available inputs.
     */
    fun openActivityEditor(
        fieldType: ActivityEditorPresenter.InputFieldType,
        availableInputs: Int,
        item: ActivityEditableData
    ) {
        val position = item.flowConfig.position
        if (position != 0) {
            view.showInputError(position)
        } else if (item.hasValidSets()) {
            view.openEditor(fieldType, availableInputs, item)
        } else {
            view.openEditor(fieldType, -1, item)
        }
    }

    /**
     * Builds a player queue of every unrecorded displayed activity, in order, and opens the player
     * at the tapped item under request code 37.
     */
    fun openActivityPlayer(item: ActivityDiaryDayItem, autoPlay: Boolean) {
        val isPlayable: (ActivityDiaryDayItem) -> Boolean = { !it.isRecorded }
        val activityPlayerItems = displayedActivities.mapNotNull {
            if (isPlayable(it)) ActivityPlayerItem(it.localId, it.activityId) else null
        }
        // indexOfFirst gives -1 when the tapped item is recorded, because recorded items are left
        // out of the queue.
        val startingPosition = activityPlayerItems.indexOfFirst { it.localId == item.localId }
        val planThumbId = view.workoutItem?.planThumbId ?: ""

        val player = ActivityPlayerFlowConfig(activityPlayerItems, startingPosition, planThumbId, trainingSessionId)

        val builder = ActivityFlowConfig.Builder()
        builder.lastUpdated = view.day
        // In the external state the flow config is built disabled. The other states keep the
        // builder's default.
        if (view.state == DisplayState.EXTERNAL) {
            builder.isEnabled = false
        }
        val flow = builder.build()

        val playerIntent = Intent(navigator.activity, ActivityPlayerActivity::class.java)
        playerIntent.putExtra("extra_activity_flow_config", flow)
        playerIntent.putExtra("extra_activity_player_flow_config", player)
        playerIntent.putExtra("extra_activity_detail_auto_play", autoPlay)

        navigator.startActivityForResultWithTransition(playerIntent, 37, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    /**
     * The session id is read from the view with !!, so a session id must already be on the view,
     * as finishTraining arranges through completeAsTrainingSession.
     */
    fun openTrainingSummary(fromStart: Boolean, screen: AnalyticsScreen) {
        val planThumbId = view.workoutItem?.planThumbId ?: ""
        val imagePath = imageLoader.createImageUrl(planThumbId, ImageQualityPath.WORKOUT_THUMB_800_380)
        view.openTrainingSummary(view.trainingSessionIdFromView!!, imagePath, fromStart, screen)
    }

    /**
     * Every condition must hold: a plan or single state; no session, or an unfinished one; either
     * no connected device with activities present, or a bluetooth state past INITIAL; an available
     * heart-rate interactor; and today's date.
     */
    fun isHeartRateMonitoringAvailable(): Boolean {
        val shouldShowHeartRateView = listOf(DisplayState.PLAN, DisplayState.SINGLE).contains(view.state)

        val sessionId = trainingSessionId
        val hasNoTrainingSession = sessionId == null || sessionId.isEmpty()
        val session = trainingSession
        val isSessionOngoing = session != null && !session.isCompleted()
        val heartRateAvailable = !view.isHeartRateConnected && !hasNoActivities() ||
            heartRateSessionState.bluetoothSessionState != HeartRateSessionState.BluetoothSessionState.INITIAL

        return shouldShowHeartRateView &&
            (hasNoTrainingSession || isSessionOngoing) &&
            heartRateAvailable &&
            bluetoothDeviceHeartRateInteractor.isAvailable() &&
            view.day.isToday()
    }

    /**
     * Only the first non-null id is checked, by absolute value. Pair(-5, null) gives true because
     * 5 > 0, while Pair(0, 7) gives false because the second id is never examined once the first
     * is non-null.
     */
    fun isPlanInstance(): Boolean {
        val internalPlanId = view.planInstanceIds.first?.absoluteValue
        val planTemplateId = view.planInstanceIds.second?.absoluteValue

        return when {
            internalPlanId != null -> internalPlanId > 0L
            planTemplateId != null -> planTemplateId > 0L
            else -> false
        }
    }

    /**
     * Links the selected items in listItems into one group of their diary items. Once that
     * finishes, it logs the event, leaves action mode and rebuilds displayedItems with the button
     * before refreshing the list.
     */
    override fun onLinkClicked() {
        val createLinkedItem = { activities: List<velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem> ->
            LinkedActivitiesDiaryDayListItem(ArrayList(activities.filterIsInstance<ActivityDiaryDayItem>()))
        }
        val linked = linkInteractor.linkSelectedItems(listItems, createLinkedItem)
        RxJavaExtensionsUtils.subscribeInto(subscriptions, linked) {
            trackEvent(AnalyticsEvent.ACTION_ACTIVITY_LINK)
            exitActionMode(0L)
            displayedItems.clear()
            displayedItems.addAll(filterSelectableItems(listItems))
            addButtonIfNeeded(displayedItems)
            view.refreshList()
        }
    }

    fun hasSelectedItems(): Boolean = selectInteractor.selector.selectedItems.isNotEmpty()

    /**
     * Expands linked groups in listItems back into single items, then rebuilds displayedItems and
     * refreshes the list in the same way as linking.
     */
    override fun onUnlinkClicked() {
        val unlinked = linkInteractor.expandLinkedItems(listItems)
        RxJavaExtensionsUtils.subscribeInto(subscriptions, unlinked) {
            exitActionMode()
            displayedItems.clear()
            displayedItems.addAll(filterSelectableItems(listItems))
            addButtonIfNeeded(displayedItems)
            view.refreshList()
        }
    }

    /**
     * The day is read from the view when this is called, so the loader works on that day even if
     * the view's day changes later.
     */
    fun loadItems(refreshTraining: Boolean) {
        val day = view.day
        presenterScope.launch(block = TrainingDetailsItemsLoader(this, day, refreshTraining))
    }

    /**
     * Does nothing while a selection exists. isDone means the group is currently done, so true
     * marks every member undone and false marks every member done and logs the event. A single
     * reload runs after all the Singles finish.
     */
    fun toggleLinkedItems(item: LinkedActivitiesDiaryDayListItem, isDone: Boolean, method: String) {
        if (!hasSelectedItems()) {
            val singlesToMerge = ArrayList<Single<ActivityDiaryDayItem>>()
            val linkedActivities = item.linkedActivities
            if (isDone) {
                for (activity in linkedActivities) {
                    singlesToMerge.add(selectInteractor.markAsUndone(activity))
                }
            } else {
                trackActivityDone(method)
                for (activity in linkedActivities) {
                    singlesToMerge.add(selectInteractor.markAsDone(activity))
                }
            }
            val subscription = RxJavaExtensionsUtils
                .combineSingles(singlesToMerge)
                .subscribe({ loadItems(false) }, errorLogException)

            subscriptions.add(subscription)
        }
    }

    /**
     * Moves an item in moveInteractor.items, and also in listItems when the two items may share a
     * list: same plan ids, or both standalone. Dragging a standalone item onto a plan item only
     * reorders the displayed list. The return value tells the caller whether the stored order
     * changed.
     */
    fun moveItem(indexFrom: Int, indexTo: Int): Boolean {
        // The positions in listItems are looked up before anything is removed, so they refer to
        // the list as it was before the move.
        val fromPositionInList = listItems.indexOf(moveInteractor.items[indexFrom])
        val toPositionInList = listItems.indexOf(moveInteractor.items[indexTo])

        val fromItem = moveInteractor.items[indexFrom]
        val toItem = moveInteractor.items[indexTo]

        var isList = false
        if (fromItem is ActivityDiaryDayItem) {
            if (toItem is ActivityDiaryDayItem) {
                val isSamePlan = fromItem.matchesPlanInstanceIds(toItem.planInstanceIds)
                val isUnique = !fromItem.hasPlanInstance
                val toItemUnique = !toItem.hasPlanInstance
                isList = isSamePlan || (isUnique && toItemUnique)
            } else if (toItem is LinkedActivitiesDiaryDayListItem) {
                val isSamePlan = toItem.linkedIds == fromItem.planInstanceIds
                val isUnique = !fromItem.hasPlanInstance
                val toItemUnique = !toItem.hasLinkedIds()
                isList = isSamePlan || (isUnique && toItemUnique)
            }
        } else if (fromItem is LinkedActivitiesDiaryDayListItem) {
            isList = if (toItem is ActivityDiaryDayItem) {
                val isSamePlan = toItem.planInstanceIds == fromItem.linkedIds
                val isUnique = !fromItem.hasLinkedIds()
                val toItemIsUnique = !toItem.hasPlanInstance
                isSamePlan || (isUnique && toItemIsUnique)
            } else if (toItem is LinkedActivitiesDiaryDayListItem) {
                val isSameActivities = toItem.linkedIds == fromItem.linkedIds
                val isUnique = !fromItem.hasLinkedIds()
                val toItemIsUnique = !toItem.hasLinkedIds()
                isSameActivities || (isUnique && toItemIsUnique)
            } else {
                false
            }
        }

        val from = moveInteractor.items[indexFrom]
        // The displayed list is always updated, whatever isList turns out to be.
        moveInteractor.items.removeAt(indexFrom)

        // After the removal the list is one shorter, so a target index past the new end throws.
        // The item is then appended: with 4 items, removing one leaves 3, and inserting at index 4
        // falls back to adding at the end.
        try {
            moveInteractor.items.add(indexTo, from)
        } catch (e: IndexOutOfBoundsException) {
            moveInteractor.items.add(from)
        }

        if (isList) {
            val listItemFrom = listItems[fromPositionInList]

            listItems.removeAt(fromPositionInList)
            try {
                listItems.add(toPositionInList, listItemFrom)
            } catch (e: IndexOutOfBoundsException) {
                listItems.add(listItemFrom)
            }
        }

        // The view is told about the move even when listItems stays unchanged.
        view.notifyItemMoved(indexFrom, indexTo)

        return isList
    }

    /**
     * A swipe on a diary item toggles its done state and reloads. A swipe on a linked group
     * toggles the whole group through toggleLinkedItems. Any other item only sets hasChanges.
     */
    fun onActivityItemRightSwiped(position: Int) {
        val item = displayedItems[position]
        hasChanges = true
        if (item is ActivityDiaryDayItem) {
            val result: Single<ActivityDiaryDayItem> = if (item.isDone) {
                selectInteractor.markAsUndone(item)
            } else {
                trackActivityDone("swipe")
                selectInteractor.markAsDone(item)
            }

            RxJavaExtensionsUtils.subscribeInto(subscriptions, result) {
                loadItems(false)
            }
        }

        if (item is LinkedActivitiesDiaryDayListItem) {
            // When every member is done the group is passed as done and gets marked undone. A
            // group with any member not done is marked done.
            val allDone = item.linkedActivities.all { it.isDone }
            toggleLinkedItems(item, allDone, "swipe")
        }
    }

    /**
     * Plan instances and standalone days add the chosen activities through different adders,
     * chosen by isPlanInstance when this is called.
     */
    fun onActivitiesSelected(selection: ActivityBrowserResult.Selection) {
        if (isPlanInstance()) {
            presenterScope.launch(block = TrainingDetailsPlanInstanceActivitiesAdder(this, selection))
        } else {
            presenterScope.launch(block = TrainingDetailsSingleActivitiesAdder(this, selection))
        }
    }

    fun onActivityCreated(result: ActivityEditableData) {
        if (isPlanInstance()) {
            presenterScope.launch(block = TrainingDetailsPlanInstanceActivityAdder(this, result))
        } else {
            presenterScope.launch(block = TrainingDetailsSingleActivityAdder(this, result))
        }
    }

    /**
     * Looks up the future plan days for the view's day and plan, then adds the activities stored
     * earlier in selectedActivities to them in a coroutine.
     */
    fun onAlsoAddToFutureDialogOkClicked() {
        val futurePlanDays = diaryDayInteractor.getFuturePlanDays(view.day, view.planInstanceIds, view.planDay)
        val subscription = RxJavaExtensionsUtils.subscribeOnSuccess(
            RxJavaExtensionsUtils.applySchedulers(futurePlanDays)
        ) { planDays ->
            val activityIds = selectedActivities.map { it.localId!! }
            presenterScope.launch {
                addActivitiesToFuturePlans(
                    this@TrainingDetailsPresenter,
                    planDays,
                    activityIds
                )
            }
        }
        subscriptions.add(subscription)
    }

    /**
     * The three plan options delete from all days, from the screen's day onward, or from today at
     * midnight onward. Any other option selects every item, deletes the selection and then closes
     * the screen through stopSessionAfterDelete.
     */
    fun onConfirmDeleteOkClicked() {
        when (selectedDeleteTrainingOption) {
            DeleteTrainingOption.DELETE_ALL_DAYS -> {
                presenterScope.launch(block = TrainingDetailsPlanFromAllDaysDeleter(this))
            }
            DeleteTrainingOption.DELETE_THIS_DAY_AND_FUTURE_DAYS -> {
                val day = view.day
                presenterScope.launch(block = TrainingDetailsPlanFromDayAndFutureDeleter(this, day))
            }
            DeleteTrainingOption.DELETE_TODAY_AND_FUTURE_DAYS -> {
                // withTime(0, 0, 0) sets today's timestamp to midnight, so the deletion covers all
                // of today.
                val today = Timestamp.Factory.now().withTime(0, 0, 0)
                presenterScope.launch(block = TrainingDetailsPlanFromDayAndFutureDeleter(this, today))
            }
            else -> {
                selectAllItems()
                presenterScope.launch {
                    deleteAllSelectedItems()
                    stopSessionAfterDelete()
                }
            }
        }
    }

    /**
     * With 5 of 5 done the training finishes right away. With 0 of 5 done the no-activities dialog
     * appears. With 3 of 5 done the user is asked to confirm. An empty list gives 0 >= 0 and
     * finishes directly.
     */
    fun onFinishTrainingClicked() {
        analyticsInteractor.trackAction(AnalyticsEvent.ACTION_FINISH_TRAINING)

        val activities = displayedActivities
        val count = activities.size
        val countDone = activities.count { it.activity!!.isDone }

        when {
            countDone >= count -> {
                presenterScope.launch {
                    finishTraining()
                }
            }
            countDone <= 0 -> {
                view.showNoActivitiesDialog()
            }
            else -> {
                view.showConfirmationNoActivitiesDone(count, countDone)
            }
        }
    }

    /**
     * A partial selection hides the select-all bar. An empty selection leaves action mode.
     * Otherwise the menu bar is hidden and the bottom menu is rebuilt for the current selection.
     */
    fun refreshAfterSelection() {
        if (!selectInteractor.selector.areAllSelected()) {
            view.hideSelection()
        }

        if (selectInteractor.selector.selectedItems.isEmpty()) {
            exitActionMode(0L)
        } else {
            view.hideMenuBar()
            trainingDetailBottomMenuPresenter.updateMenu(selectInteractor.selector)
        }
    }

    /**
     * Without a custom order the stored drag positions are replayed through moveItem. With a
     * custom order the order numbers are fetched and persisted, and nothing happens on success.
     */
    fun saveItemOrder() {
        if (!isCustomOrder) {
            moveItem(dragFromPosition, dragToPosition)
        } else {
            val saveOrder = orderInteractor.fetchOrderNumbers(listItems)
            RxJavaExtensionsUtils.subscribeInto(subscriptions, saveOrder) { }
        }
    }

    /**
     * Shows the bottom menu only when it is not yet visible, then updates it. The select-all bar
     * appears once every item is selected.
     */
    fun updateSelectionState() {
        if (!trainingDetailBottomMenuPresenter.visible) {
            showBottomMenu()
        }

        view.hideMenuBar()
        trainingDetailBottomMenuPresenter.updateMenu(selectInteractor.selector)

        if (selectInteractor.selector.areAllSelected()) {
            view.showSelectionBar()
        }
    }

    /**
     * A change saved from the editor reloads the day with refreshTraining set to true.
     */
    fun onModifyActivity(item: ActivityEditableData) {
        val result = editableDataSaveInteractor.saveEditableDataAsCountSingle(item)
        RxJavaExtensionsUtils.subscribeInto(subscriptions, result) {
            loadItems(true)
        }
    }

    /**
     * Enqueues an activity sync and observes it. On success it leaves action mode and reloads; on
     * a sync failure it shows the error.
     */
    fun onSwipeToRefresh() {
        velrato.android.common.extensions.observeWorkInfo(
            syncWorkerManager.enqueueSync(FitnessSyncWorkerType.ACTIVITY_SYNC.type),
            {
                exitActionMode()
                loadItems(false)
            },
            { _: SyncWorker.SyncFailure ->
                view.showSyncError()
            }
        )
    }

    /**
     * Taps are ignored during selection and on recorded items. A done item becomes undone. A
     * not-done item is marked done only when it is editable.
     */
    fun onActivityItemThumbClicked(item: ActivityDiaryDayItem) {
        if (!hasSelectedItems()) {
            val isDone = item.isDone
            if ((isDone || item.isEditable) && !item.isRecorded) {
                if (isDone) {
                    RxJavaExtensionsUtils.subscribeInto(
                        subscriptions,
                        selectInteractor.markAsUndone(item),
                        TrainingDetailsItemUndoneAction(this)
                    )
                } else {
                    trackActivityDone("thumb")
                    RxJavaExtensionsUtils.subscribeInto(
                        subscriptions,
                        selectInteractor.markAsDone(item),
                        TrainingDetailsItemDoneAction(this)
                    )
                }
            }
        }
    }

    suspend fun refreshPlanInstanceIdsIfNeeded() {
        // Only look up the plan instance when the remote id is missing
        if (view.state != DisplayState.PLAN) {
            return
        }
        val planInstanceIds = view.planInstanceIds
        // A positive remote id means nothing needs to be looked up. With ids (12, 0) the plan
        // instance with local id 12 is loaded, and the view receives its local and remote ids.
        if (planInstanceIds.second > 0L) {
            return
        }

        val planInstance = planInstanceRepository.findPlanInstanceByLocalId(planInstanceIds.first)
        if (planInstance != null) {
            view.setPlanInstanceIds(planInstance.localId, planInstance.remoteId)
        }
    }

    /**
     * Selects every item the selector holds, which updateViewContent set to displayedItems, then
     * shows the menu and the select-all bar.
     */
    fun selectAllItems() {
        val selector = selectInteractor.selector
        selector.items.forEach { selector.select(it) }

        if (!trainingDetailBottomMenuPresenter.visible) {
            showBottomMenu()
        }

        view.showSelectionBar()
        view.hideMenuBar()
        trainingDetailBottomMenuPresenter.updateMenu(selectInteractor.selector)
    }

    fun selectItem(item: ActivityDiaryDayItem) {
        selectInteractor.selector.select(item)
        updateSelectionState()
    }

    /**
     * Every event tracked here is tagged with the training details screen name as its source.
     */
    fun trackEvent(event: AnalyticsEvent) {
        val properties = AnalyticsParameterBuilder()
        properties.putParameter(AnalyticsParameterEvent.SOURCE, AnalyticsScreen.TRAINING_DETAILS.screenName)
        analyticsInteractor.trackActionWithParameters(event, properties)
    }

    fun hasNoActivities(): Boolean = displayedActivities.isEmpty()

    /**
     * The list is recomputed from displayedItems on each read, so it reflects the latest rebuild.
     */
    val displayedActivities: ArrayList<ActivityDiaryDayItem>
        get() = displayedItems.flattenDiaryItems()

    /**
     * The guid of the in-memory session takes priority, and the view's session id is the fallback.
     */
    val trainingSessionId: String?
        get() = trainingSession?.guid ?: view.trainingSessionIdFromView

    /**
     * Registers a date listener. Picking the same day as the screen is ignored; any other date
     * moves the selection there.
     */
    override fun onMoveClicked() {
        view.setModifyModeListener { toDate: Timestamp ->
            if (!toDate.isSameDay(view.day)) {
                presenterScope.launch { moveActivities(this@TrainingDetailsPresenter, toDate) }
            }
        }
    }

    override fun onDeleteClicked() {
        presenterScope.launch {
            deleteAllSelectedItems()
        }
    }

    /**
     * On success the change flag is set, action mode is left without delay and the day is
     * reloaded.
     */
    override fun onMarkUndoneClicked() {
        RxJavaExtensionsUtils.subscribeInto(subscriptions, selectInteractor.markSelectionAsUndone()) {
            hasChanges = true
            exitActionMode(0L)
            loadItems(false)
        }
    }

    /**
     * Unlike move, duplicating does not reject the screen's own day.
     */
    override fun onDuplicateClicked() {
        view.setModifyModeListener { toDate: Timestamp ->
            presenterScope.launch { duplicateActivities(this@TrainingDetailsPresenter, toDate) }
        }
    }

    /**
     * On success this does the same as mark undone and also logs a done event with the method
     * "select".
     */
    override fun onMarkDoneClicked() {
        RxJavaExtensionsUtils.subscribeInto(subscriptions, selectInteractor.markSelectionAsDone()) {
            hasChanges = true
            trackActivityDone("select")
            exitActionMode(0L)
            loadItems(false)
        }
    }

    /**
     * Launches a done mark for every remaining item, finishes the training, then records the
     * forced finish. The secondary choice of the partial-done dialog below runs the same sequence.
     */
    fun onNoActivitiesDonePrimaryClicked() {
        presenterScope.launch {
            markRemainderAsDone()
            finishTraining()
            trackFinishUncompleted("force_all_done")
        }
    }

    fun onSomeActivitiesDonePrimaryClicked() {
        presenterScope.launch {
            finishTraining()
            trackFinishUncompleted("finish_uncompleted")
        }
    }

    fun onSomeActivitiesDoneSecondaryClicked() {
        presenterScope.launch {
            markRemainderAsDone()
            finishTraining()
            trackFinishUncompleted("force_all_done")
        }
    }

    /**
     * Stops the services, stops club sharing as not finished and closes the screen with a
     * transition, without completing the session.
     */
    fun onStopWorkoutConfirmationOkClicked() {
        presenterScope.launch {
            stopServices()
            toggleHeartRateService(false)
            view.finishWithTransition()
        }
    }

    /**
     * Each state carries a technicalName string. The presenter compares the enum values
     * themselves.
     */
    enum class DisplayState(val technicalName: String) {
        ALL("all"),
        PLAN("workout"),
        SINGLE("activities"),
        EXTERNAL("external_activities");
    }

    /**
     * The view contract gives the presenter screen context such as the day, state, plan ids and
     * session id, and receives every rendering and navigation call.
     */
    interface View : HeartRateSessionStateHelper.View {
        fun showCompletedCount(countAll: Int, countDone: Int)
        val planDay: Int
        val activitiesTitle: String
        fun hideSelection()
        fun showSelectAllButton()
        fun showConfirmationNoActivitiesDone(countAll: Int, countDone: Int)
        fun showHeartRateTimer(elapsedTime: String)
        fun showLoading()
        fun hideAddButton()
        fun setTotalCalories(value: Int)
        fun getExternalActivitiesTitle(count: Int): String
        fun updateFooter()
        val workoutItem: DiaryWorkoutItem?
        fun showSelectionBar()
        fun showNoSelection()
        fun setWorkoutTitle(title: String)
        /**
         * The first id is the plan instance's local id and the second its remote id.
         * refreshPlanInstanceIdsIfNeeded looks up the first by local id and stores (localId,
         * remoteId).
         */
        val planInstanceIds: Pair<Long, Long>
        fun setPlanDayName(thumbId: String)
        fun showNoActivitiesDialog()
        fun setupToolbar(isActive: Boolean)
        fun showInputError(position: Int)
        val planInstanceRemoteId: Long
        fun showEmptyState()
        val completedCount: Int
        val isHeartRateConnected: Boolean
        val trainingSessionIdFromView: String?
        fun showNothing()
        fun showTags(tags: List<String>)
        fun setModifyModeListener(listener: (Timestamp) -> Unit)
        fun showAlsoPlanInFutureDaysDialog(position: Int)
        fun openTrainingSummary(
            completedTrainingId: String,
            imagePath: String,
            currentStartingTraining: Boolean,
            screen: AnalyticsScreen
        )
        fun setItems(items: List<ListItem>)
        fun setClubSharingState(state: ClubSharingButton.ClubSharingButtonState)
        fun finishWithResult()
        val planDayName: String
        fun showSyncError()
        fun showActivityCounts(countDone: Int, countAll: Int)
        fun refreshHeartRate(delay: Long)
        fun updateListSpacing()
        fun showSelectionActions()
        fun openEditor(
            fieldType: ActivityEditorPresenter.InputFieldType,
            availableInputs: Int,
            item: ActivityEditableData
        )
        fun setActionModeState(actionMode: ActivityDiaryDayItem.ActionMode)
        fun setTotalDurationMinutes(value: Int)
        fun refreshList()
        val state: DisplayState
        fun hideTrainingSummaryButton()
        fun hideMenuBar()
        fun removeItems(items: List<ListItem>)
        val planInstanceLocalId: Long
        fun showFooter()
        fun setClubSharingVisible(isVisible: Boolean)
        val day: Timestamp
        fun showPlayerStart()
        fun finishWithTransition()
        fun showHeartRateView()
        fun showWorkoutCompleted()
        fun showConfirmation(message: String)
        fun notifyItemMoved(indexFrom: Int, indexTo: Int)
        fun hideHeartRateView()
        fun showContent()
        fun setCompletedDescription(description: String)
        val bottomMenu: BottomMenu
        fun clearItems()
        fun setTitle(title: String)
        fun setWorkout(workout: DiaryWorkoutItem?)
        fun setSessionId(sessionId: String?)
        fun hideSelectAllButton()
        fun setPlanInstanceIds(planId: Long?, planInstanceId: Long?)
    }

    /**
     * Delays for the timer loop and the delayed UI steps, in milliseconds.
     */
    companion object {
        private const val ONE_SECOND = 1000L
        private const val ONE_HUNDRED_MS = 100L
        private const val THREE_HUNDRED_MS = 300L
        private const val FIVE_HUNDRED_MS = 500L

        /**
         * The ids match when either the local or the remote id is positive and equal on both
         * sides. (5, 0) and (5, 9) match on the local id, while (0, 0) and (0, 0) do not, because
         * zero ids never count. Both ids of the first pair are forced with !!.
         */
        fun hasMatchingPlanInstanceIds(planInstanceIds: Pair<Long, Long>, otherIds: Pair<Long, Long>): Boolean {
            if (planInstanceIds.first!! > 0L && planInstanceIds.first == otherIds.first) {
                return true
            }
            if (planInstanceIds.second!! > 0L && planInstanceIds.second == otherIds.second) {
                return true
            }
            return false
        }
    }
}
