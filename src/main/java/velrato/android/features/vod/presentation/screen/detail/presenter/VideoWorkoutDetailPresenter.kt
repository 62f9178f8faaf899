/*
 * Drives the detail screen for a video workout: it loads the linked activity and the video item,
 * fills the view, and decides which action button, plan button and upgrade option appear.
 * onViewCreated runs the loading steps in order, because each later step reads workoutActivity,
 * isActivityPending and videoWorkoutItem, which the earlier steps set. User events then come back
 * through the click and playback callbacks. These plan or finish the workout through the save and
 * done-marker coroutines, start or stop the heart-rate and GPS tracking services, and send
 * analytics events once per presenter where a flag guards them.
 */
package velrato.android.features.vod.presentation.screen.detail.presenter

import android.content.Intent
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ICoachNavigator
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.presentation.heartratebox.HeartRateSessionStateHelper
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutDetailItem
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutRetrieveInteractor
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutSaveInteractor
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.domain.model.activity.CopyActivitiesInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Presenter whose mutable fields hold the screen state for one detail screen; the view must be
 * attached through onViewCreated before any other method runs, since nearly every method reads
 * view.config.
 */
class VideoWorkoutDetailPresenter @Inject constructor() : ScreenPresenter() {

    companion object {
        /**
         * Lower bound for showCalories: only strictly positive values are shown.
         */
        const val ZERO = 0
    }

    @Inject
    lateinit var videoWorkoutRetrieveInteractor: VideoWorkoutRetrieveInteractor

    @Inject
    lateinit var videoWorkoutSaveInteractor: VideoWorkoutSaveInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var proNavigator: IProNavigator

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var copyActivitiesInteractor: CopyActivitiesInteractor

    @Inject
    lateinit var trainingNavigator: ITrainingNavigator

    @Inject
    lateinit var coachNavigator: ICoachNavigator

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor

    @Inject
    lateinit var activity: android.app.Activity

    @Inject
    lateinit var navigatorExternalDevices: NavigatorExternalDevices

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
    lateinit var neoHealthBeat: NeoHealthBeat

    /**
     * Set only in onViewCreated; reading it earlier throws, as it is lateinit.
     */
    lateinit var view: View
    /**
     * Null until loadVideoInfo finds the item; planning, play tracking and onVideoFinished
     * dereference it with !! and so require it.
     */
    var videoWorkoutItem: VideoWorkoutDetailItem? = null
    /**
     * The activity found by config.activityId, or null when there is no id or no match; its kcal
     * and duration take precedence over the video item's values.
     */
    var workoutActivity: Activity? = null
    /**
     * Set as soon as an activity id exists, even if no activity is found; updateActionVisibility
     * uses it to allow the plan button.
     */
    var activityLookedUp = false
    /**
     * Guards onPlaybackProgress so the billable-play event is sent at most once per presenter.
     */
    var billablePlayTracked = false
    var finishedTracked = false
    /**
     * Set when the action button plans and starts the workout directly; navigateAfterPlan then
     * opens the training day instead of closing the screen.
     */
    var wasPlannedDirectly = false

    /**
     * True while a planned, unfinished activity dated today or earlier is open and the activity
     * calendar is enabled; it enables FINISH_TRAINING and the heart-rate timer.
     */
    var isActivityPending = false

    /**
     * Screen contract the presenter drives; it extends HeartRateSessionStateHelper.View so the
     * same view can receive heart-rate session updates.
     */
    interface View : HeartRateSessionStateHelper.View {
        val config: VideoWorkoutDetailActivity.Config
        fun getPlaybackPosition(): Int
        fun getVideoDuration(): Int?
        fun startPlayback()
        fun updateToolbar()
        fun loadThumbnail(url: String)
        fun setFirstLine(text: String)
        fun setSecondLine(text: String)
        fun setEquipment(text: String)
        fun showCategory(text: String)
        fun setDurationText(text: String)
        fun setCaloriesText(text: String)
        fun hideCalories()
        fun setActionButton(state: VideoWorkoutDetailActivity.ActionButtonState, date: velrato.android.common.data.unit.Timestamp?)
        fun setPlanButtonVisible(visible: Boolean)
        fun setClubSharingState(clubSharingButtonState: velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton.ClubSharingButtonState)
        fun setActionsEnabled(visible: Boolean)
        fun showDefaultButton()
        fun showFinishedState()
        fun showDefaultState()
        fun showLoadingState()
        fun showFuturePlanState()
        fun showContent()
        fun hideVideoContent()
        fun resetUi()
        fun showMessage(message: String)
        fun finish()
        fun closeScreen()
        fun isVideoMode(): Boolean
        fun showHeartRateTimer(timeText: String)
        fun showConfirmStop()
        fun prepareFinish()
        fun hideLoader()
        fun updateSecondaryActions()
        fun showRetryState()
        fun showErrorState()
        fun trackPlayProgress(progress: Long, event: String, contentName: String)
        fun showUpgradeOption()
        fun isPlanned(): Boolean
        fun hideDetails()
        fun showDetailsLoaded()
        fun showSecondLineContainer()
        fun showCategoryLabel()
        fun showCaloriesLabel()
        fun showPlanAction()
        fun showPlanSuggestion()
        fun onActivitySaved()
        fun setTitle(text: String)
        fun isPlayButtonHidden(): Boolean
        fun hidePlayButton()
        fun hideThumbnail()
        fun showHeartRateInfo()
        fun showBluetoothUnavailable()
    }

    /**
     * Loads in a fixed order: the activity comes first because loadVideoInfo reads its kcal,
     * duration and pending state, and the heart-rate and sharing updates depend on
     * isActivityPending.
     */
    fun onViewCreated(view: View) {
        this.view = view

        coroutineScope.launch {
            loadActivityInfo()
            loadVideoInfo()
            updateHeartRateState()
            updateClubSharingButton()
        }
    }

    /**
     * Shows e.g. "250 calories" for 250, lowercasing the resource string in the default locale;
     * values of zero or less, coach screens and non-fitness clubs leave the calories label
     * untouched.
     */
    fun showCalories(calories: Int) {
        if (calories > ZERO) {
            if (!view.config.isCoach && !clubFeatures.isNonFitnessClub()) {
                view.setCaloriesText(
                    "$calories ${resourceRetriever.getString(R.string.calories).lowercase(Locale.getDefault())}"
                )
                view.showCaloriesLabel()
            }
        }
    }

    /**
     * Example: an unfinished activity planned for tomorrow shows the future-plan state; one
     * planned for today or earlier becomes pending only when the activity calendar is enabled,
     * otherwise isActivityPending stays false.
     */
    internal suspend fun loadActivityInfo() {
        val activityId = view.config.activityId
        if (activityId != null) {
            activityLookedUp = true
            // A null result leaves workoutActivity null while activityLookedUp stays true.
            activityRepository.findByLocalIdAsync(activityId)?.let { activity ->
                workoutActivity = activity
                if (activity.isDone) {
                    activityLookedUp = true
                    isActivityPending = false
                    view.showFinishedState()
                } else if (activity.plannedFor != null) {
                    if (activity.plannedFor!!.isAfterToday()) {
                        isActivityPending = false
                        view.showFuturePlanState()
                    } else if (clubFeatures.isActivityCalendarEnabled()) {
                        isActivityPending = true
                    }
                }
            }
        }
    }

    /**
     * Fills the view from the video item, or falls back to the activity's duration and kcal when
     * no item is found; analytics are tracked in both cases, though trackDetailScreen skips when
     * the item is null.
     */
    private suspend fun loadVideoInfo() {
        val videoId = view.config.videoWorkoutId
        val contentType = view.config.contentType
        val item = videoWorkoutRetrieveInteractor.getVideoById(videoId, contentType)
        if (item != null) {
            videoWorkoutItem = item
            view.setTitle(item.title)
            view.setDurationText(buildSubtitle(item))
            // The activity's kcal wins over the item's intensity value when an activity was
            // loaded.
            showCalories(workoutActivity?.kcal ?: item.intensity)
            
            val categoryText = item.categoryText
            if (!categoryText.isNullOrEmpty()) {
                view.showCategory(categoryText)
                view.showCategoryLabel()
            }
            
            view.setFirstLine(item.firstLine)
            if (!item.secondLine.isNullOrEmpty()) {
                view.setSecondLine(item.secondLine)
                view.showSecondLineContainer()
            }
            
            // With no third line, the equipment text becomes the "none" equipment filter string.
            if (item.thirdLine.isNullOrEmpty()) {
                view.setEquipment(resourceRetriever.getString(R.string.filter_option_equipment_none))
            } else {
                view.setEquipment(item.thirdLine)
            }
            
            // Clubs offering on-demand fitness to non-Pro members suppress both the plan action
            // and the upgrade option; otherwise these appear only for items that require Pro,
            // split by whether the user is Pro.
            val showAction = if (userDetails.hasPrimaryClub() && clubFeatures.isFitnessOnDemandForNonProEnabled()) {
                false
            } else {
                item.requiresPro
            }
            
            val isPro = userDetails.isPro()
            if (showAction) {
                if (isPro) {
                    view.showPlanAction()
                } else {
                    view.showUpgradeOption()
                }
            }
            
            // The button and visibility are refreshed only after videoWorkoutItem is set, because
            // both checks read it.
            updateActionButton()
            updateActionVisibility(false)
            view.loadThumbnail(item.thumbUrl)
            view.showContent()
        } else {
            // Fallback path: the item could not be loaded, so the duration comes from the activity
            // in whole minutes, or 0 when there is no activity.
            view.showLoadingState()
            val minutes = workoutActivity?.duration?.minutes ?: 0
            view.setDurationText(resourceRetriever.getString(R.string.duration_minute_short, minutes))
            showCalories(workoutActivity?.kcal ?: 0)
            updateActionVisibility(false)
            updateActionButton()
            view.showContent()
        }
        trackDetailScreen()
    }

    /**
     * Builds e.g. the minute string followed by " • Beginner" when the level is "Beginner"; the
     * activity's duration replaces the item's when present, and an empty level adds nothing.
     */
    fun buildSubtitle(item: VideoWorkoutDetailItem): String {
        val durationMinutes = (workoutActivity?.duration ?: item.duration).totalMinutes
        var subtitle = ""
        subtitle += resourceRetriever.getString(R.string.duration_minute_short, durationMinutes)
        if (item.level.isNotEmpty()) {
            subtitle += " • ${item.level}"
        }
        return subtitle
    }

    /**
     * Saves the workout on config.date or, when that is null, now; a date before today is passed
     * as past, and the screen then switches straight to the finished state. Requires
     * videoWorkoutItem to be set.
     */
    internal suspend fun planVideoWorkoutAsActivity(): List<Activity> {
        val date = view.config.date ?: Timestamp.Factory.now()
        val isPast = date.isBeforeToday()
        val result = videoWorkoutSaveInteractor.saveAsNewActivities(view.config, videoWorkoutItem!!, date, isPast)
        if (isPast) {
            isActivityPending = false
            view.showFinishedState()
        }
        val parameters = AnalyticsParameterBuilder().apply {
            putParameter(AnalyticsParameterEvent.CONTENT_ID, videoWorkoutItem!!.videoId.toString())
        }
        analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_VIDEO_WORKOUT_ACTIVITY_ADD, parameters)
        analyticsInteractor.trackAction(AnalyticsEvent.ACTION_VIDEO_WORKOUT_PLANNED)
        return result
    }

    /**
     * Chooses the single action button, checked in priority order: plan or perform, then finish,
     * then summary, else none.
     */
    fun updateActionButton() {
        val hasCoachingFeatures = userDetails.hasCoachingFeatures()
        val hasActivity = view.config.activityId != null

        // Planning is offered to coaching users, or to users allowed the item (free, or Pro) who
        // have no activity open and have the activity calendar enabled.
        val shouldShowPlan = videoWorkoutItem != null && (
            hasCoachingFeatures ||
                ((!videoWorkoutItem!!.requiresPro || userDetails.isPro()) &&
                    !hasActivity &&
                    clubFeatures.isActivityCalendarEnabled())
            )

        val state: VideoWorkoutDetailActivity.ActionButtonState
        var date: velrato.android.common.data.unit.Timestamp? = null

        // Example: plannable screen, no coaching features, date null so now, not before today →
        // PERFORM_WORKOUT_WITH_PLANNING with today's date; the same screen for a past date or a
        // coaching user → PLAN_WORKOUT.
        if (view.config.isPlannable && shouldShowPlan) {
            val plannedDate = view.config.date ?: Timestamp.Factory.now()
            val isPlannedForToday = !plannedDate.isBeforeToday()
            date = plannedDate
            state = if (isPlannedForToday && !hasCoachingFeatures) {
                VideoWorkoutDetailActivity.ActionButtonState.PERFORM_WORKOUT_WITH_PLANNING
            } else {
                VideoWorkoutDetailActivity.ActionButtonState.PLAN_WORKOUT
            }
        } else if (isActivityPending && videoWorkoutItem != null) {
            state = VideoWorkoutDetailActivity.ActionButtonState.FINISH_TRAINING
        } else if (workoutActivity?.isDone == true) {
            state = VideoWorkoutDetailActivity.ActionButtonState.SUMMARY
        } else {
            state = VideoWorkoutDetailActivity.ActionButtonState.NO_BUTTON
        }

        view.setActionButton(state, date)
    }

    /**
     * Decides plan-button visibility and enables or hides the video-related areas; isRetry
     * disables the actions while the screen waits to retry.
     */
    fun updateActionVisibility(isRetry: Boolean) {
        // A Pro-only item shown to a non-Pro user keeps the button only when the club offers
        // on-demand fitness to non-Pro members.
        val shouldShowButton = if (videoWorkoutItem?.requiresPro == true && !userDetails.isPro()) {
            userDetails.hasPrimaryClub() && clubFeatures.isFitnessOnDemandForNonProEnabled()
        } else {
            true
        }

        // Example: calendar enabled, activity looked up, pending, free item → visible; calendar
        // disabled and free item → visible regardless of the activity; coaching users always pass,
        // though a null item still hides the button.
        val hasVideoLoaded =
            ((activityLookedUp || !clubFeatures.isActivityCalendarEnabled()) &&
                shouldShowButton &&
                (isActivityPending || !clubFeatures.isActivityCalendarEnabled())) ||
            userDetails.hasCoachingFeatures()

        view.setPlanButtonVisible(hasVideoLoaded && videoWorkoutItem != null)

        // Outside video mode the video area and details are hidden; in video mode actions are
        // enabled unless the screen waits for a retry.
        if (view.isVideoMode()) {
            view.setActionsEnabled(!isRetry)
            view.updateSecondaryActions()
        } else {
            view.hideVideoContent()
            view.hideDetails()
        }
        view.updateToolbar()
        view.showContent()
    }

    /**
     * Which view state is shown depends on isHeartRateTimerAvailable, so call this after
     * isActivityPending and the Bluetooth connection change.
     */
    fun updateHeartRateState() {
        if (isHeartRateTimerAvailable()) {
            view.showConnectingState()
        } else {
            view.showActivating()
        }
    }

    /**
     * The sharing button becomes DISCONNECTED only when the heart-rate timer is available and the
     * club has Fitzone enabled; otherwise it is INVISIBLE.
     */
    private fun updateClubSharingButton() {
        var state = ClubSharingButton.ClubSharingButtonState.INVISIBLE
        if (isHeartRateTimerAvailable() && clubFeatures.isFitzoneEnabled()) {
            state = ClubSharingButton.ClubSharingButtonState.DISCONNECTED
        }
        view.setClubSharingState(state)
    }

    fun trackDetailScreen() {
        // No screen event is sent when the item failed to load.
        val item = videoWorkoutItem ?: return
        val contentType = view.config.contentType.type
        val parameters = AnalyticsParameterBuilder().apply {
            putParameter(AnalyticsParameterEvent.CONTENT_ID, item.videoId.toString())
            putParameter(AnalyticsParameterEvent.CONTENT_NAME, item.title)
            putParameter(AnalyticsParameterEvent.CONTENT_TYPE, contentType)
        }
        analyticsInteractor.trackScreenWithParameters(AnalyticsScreen.VIDEO_WORKOUT_DETAIL, parameters)
    }

    /**
     * Does nothing without a loaded activity; otherwise it runs VideoActivityDoneMarker as the
     * coroutine body with the activity and this presenter.
     */
    fun markVideoActivityAsDone() {
        val activity = workoutActivity ?: return
        coroutineScope.launch(block = VideoActivityDoneMarker(activity, this))
    }

    /**
     * Read from the service's shared state on every access, so callers always see the latest
     * session, not a cached copy.
     */
    val heartRateSessionState: HeartRateSessionState
        get() = BluetoothDeviceHeartRateSessionService.sessionState.value

    /**
     * A missing config date passes the last check, since null != true; a date before today blocks
     * the timer.
     */
    fun isHeartRateTimerAvailable(): Boolean {
        return view.isVideoMode() &&
            isActivityPending &&
            bluetoothDeviceHeartRateInteractor.isConnected &&
            (view.config.date?.isBeforeToday() != true)
    }

    /**
     * FINISH_TRAINING marks the activity done and SUMMARY opens its training session; every other
     * state plans the workout or, on coach screens, opens the coach screen.
     */
    fun onActionButtonClicked(buttonState: VideoWorkoutDetailActivity.ActionButtonState) {
        if (buttonState == VideoWorkoutDetailActivity.ActionButtonState.FINISH_TRAINING) {
            view.prepareFinish()
            val parameters = AnalyticsParameterBuilder().apply {
                putParameter(AnalyticsParameterEvent.METHOD, "button")
            }
            analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_VIDEO_WORKOUT_FINISH, parameters)
            markVideoActivityAsDone()
        } else if (buttonState == VideoWorkoutDetailActivity.ActionButtonState.SUMMARY) {
            coroutineScope.launch {
                // Reuses the activity's first existing session; when none exists, one is created
                // from the activity, using the heart-rate recording start time and an empty list.
                val sessions = TrainingSessionRepository.getSessionsOfActivities(listOf(workoutActivity!!))
                var session: TrainingSession? = sessions.firstOrNull()
                val startTime = BluetoothDeviceHeartRateSessionService.sessionState.value.timestampRecordingStarted
                
                if (session == null) {
                    val userId = userDetails.activeUserId.toInt()
                    val activities = arrayListOf(workoutActivity!!)
                    session = TrainingSessionInteractor.saveAsTrainingSession(
                        userId,
                        activities,
                        startTime,
                        emptyList(),
                        heartRateCardioSessionInteractor,
                        gpsCardioSessionInteractor
                    )
                }
                
                val guid = session!!.guid
                // An empty image URL is passed when no video item is loaded.
                val imageUrl = videoWorkoutItem?.thumbUrl ?: ""
                trainingNavigator.openTrainingScreen(
                    guid,
                    imageUrl,
                    true,
                    true,
                    AnalyticsScreen.VIDEO_WORKOUT_DETAIL
                )
            }
        } else {
            if (view.config.isCoach) {
                coachNavigator.openCoachScreen()
            } else {
                val date = view.config.date ?: Timestamp.Factory.now()
                // Today or a future date for a user without coaching features plans and starts
                // directly; past dates and coaching users plan on that day and leave the screen.
                if (!date.isBeforeToday() && !userDetails.hasCoachingFeatures()) {
                    analyticsInteractor.trackAction(AnalyticsEvent.ACTION_VIDEO_WORKOUT_DIRECT_PLAY)
                    coroutineScope.launch(block = VideoWorkoutPlannedStateTransition(this))
                    wasPlannedDirectly = true
                } else {
                    planOnDayAndExit(date)
                }
            }
        }
    }

    /**
     * Runs VideoWorkoutCopyToDayAction as the coroutine body with this presenter and the target
     * date.
     */
    fun copyToDayAndExit(date: Timestamp) {
        coroutineScope.launch(block = VideoWorkoutCopyToDayAction(this, date))
    }

    /**
     * Playback starts only in video mode; analytics require videoWorkoutItem to be set.
     */
    fun onPlayClicked() {
        if (view.isVideoMode()) {
            val parameters = AnalyticsParameterBuilder().apply {
                putParameter(AnalyticsParameterEvent.CONTENT_ID, videoWorkoutItem!!.videoId.toString())
                putParameter(AnalyticsParameterEvent.CONTENT_TYPE, view.config.contentType.type)
            }
            analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_VIDEO_WORKOUT_PLAY, parameters)
            view.startPlayback()
        }
    }

    /**
     * The plan suggestion appears only after startup and only for users with a local coach client.
     */
    fun onPlaybackStateRefreshed(isDuringStartup: Boolean) {
        view.updateToolbar()
        updateActionButton()
        if (!isDuringStartup && userDetails.hasLocalCoachClient()) {
            view.showPlanSuggestion()
        }
    }

    /**
     * Example: duration 1200 gives a threshold of 300, so position 299 returns and 300 sends the
     * event; only VOD_VIDEO content counts, and an unknown duration returns without tracking.
     */
    fun onPlaybackProgress(position: Int) {
        if (!billablePlayTracked) {
            if (view.config.contentType != VideoWorkoutContentType.VOD_VIDEO) return
            val duration = view.getVideoDuration() ?: return
            // A play becomes billable once a quarter of the video has been watched.
            if (position < duration * 0.25) return

            val event = AnalyticsEvent.VOD_BILLABLE_PLAY
            view.trackPlayProgress(position.toLong(), event.technicalName, videoWorkoutItem!!.title)
            val parameters = AnalyticsParameterBuilder().apply {
                putParameter(AnalyticsParameterEvent.CONTENT_ID, videoWorkoutItem!!.videoId.toString())
            }
            analyticsInteractor.trackActionWithParameters(event, parameters)
            billablePlayTracked = true
        }
    }

    /**
     * Reports the current position as the finish point; requires videoWorkoutItem.
     */
    fun onVideoFinished() {
        val event = AnalyticsEvent.VOD_PLAY_FINISHED
        view.trackPlayProgress(view.getPlaybackPosition().toLong(), event.technicalName, videoWorkoutItem!!.title)
        finishedTracked = true
    }

    /**
     * Without location permission nothing happens; otherwise GPS tracking starts with a
     * launcher-style intent that reopens this detail activity in a new task.
     */
    fun openLaunchActivity() {
        if (permissionChecker.hasLocationPermission()) {
            val intent = Intent(activity, VideoWorkoutDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            GpsTrackingSessionService.startTracking(activity, intent)
        }
    }

    /**
     * Acts only while the websocket session is ACTIVE: true stops club sharing, false starts it
     * with the session's zone, content type and club id.
     */
    fun toggleHeartRateSession(toggle: Boolean) {
        val state = heartRateSessionState.websocketSessionState
        if (state == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
            if (toggle) {
                BluetoothDeviceHeartRateSessionService.stopClubShare(activity)
            } else {
                val session = heartRateSessionState
                BluetoothDeviceHeartRateSessionService.startClubShare(
                    activity, session.zoneId, session.contentType!!, session.clubId?.toLong()
                )
            }
        }
    }

    /**
     * Stops both tracking services, then refreshes the heart-rate view state so it reflects the
     * stopped session.
     */
    fun stopAllTracking() {
        BluetoothDeviceHeartRateSessionService.stop(activity)
        GpsTrackingSessionService.stopTracking(activity)
        updateHeartRateState()
    }

    // Shows the time since the first recorded heart rate and refreshes it every second.
    fun updateHeartRateTimer() {
        // Shows "00:00" until a first reading exists, then the seconds since that reading in
        // compact form; after one second the method calls itself, launching a new coroutine each
        // time, so updates continue while coroutineScope stays active.
        coroutineScope.launch {
            var elapsedTimeStr = "00:00"
            val originalFirstReading = heartRateSessionState.recordedHeartRate.firstOrNull()
            if (originalFirstReading != null) {
                val startSeconds = originalFirstReading.timestamp.toEpochSeconds()
                val currentSeconds = Timestamp.Factory.now().toEpochSeconds()
                elapsedTimeStr = durationFormatter.formatCompact(
                    Duration(currentSeconds - startSeconds, TimeUnit.SECONDS)
                )
            }
            view.showHeartRateTimer(elapsedTimeStr)
            delay(1000L)
            updateHeartRateTimer()
        }
    }

    /**
     * Starts the heart-rate service first, then GPS tracking if permitted, then subscribes the
     * view to session changes in this presenter's scope.
     */
    fun startHeartRateMonitoring() {
        BluetoothDeviceHeartRateSessionService.start(activity)
        openLaunchActivity()
        heartRateSessionStateHelper.subscribeToHeartRateSessionChanges(view, coroutineScope)
    }

    /**
     * Direct planning requires workoutActivity and its plannedFor date to be set, as both are
     * dereferenced with !!.
     */
    fun navigateAfterPlan() {
        if (wasPlannedDirectly) {
            val plannedFor = workoutActivity!!.plannedFor!!
            trainingNavigator.openTrainingDay(plannedFor, false, 0)
        } else {
            view.closeScreen()
        }
    }

    /**
     * Requires a loaded activity; the screen finishes only after the activity is marked deleted.
     */
    fun onMenuDeleteClicked() {
        coroutineScope.launch {
            activityDataMapper.markAsDeleted(workoutActivity!!)
            view.finish()
        }
    }

    /**
     * Order matters: tracking stops, club sharing is stopped if still active, and only then does
     * the screen navigate away.
     */
    fun onStopWorkoutConfirmationOkClicked() {
        coroutineScope.launch {
            stopAllTracking()
            toggleHeartRateSession(true)
            navigateAfterPlan()
        }
    }

    fun onUsersSelected(users: List<UserWeight>) {
        coroutineScope.launch {
            // Users are stored in the config before saving, because the save interactor receives
            // the config.
            view.config.selectedUsers = users
            planVideoWorkoutAsActivity()
            view.onActivitySaved()
        }
    }

    /**
     * The date is written into the config first so planVideoWorkoutAsActivity saves on it; coach
     * screens open the coach screen and save nothing.
     */
    fun planOnDayAndExit(date: Timestamp) {
        coroutineScope.launch {
            view.config.date = date
            if (view.config.isCoach) {
                coachNavigator.openCoachScreen()
                return@launch
            }
            planVideoWorkoutAsActivity()
            view.onActivitySaved()
        }
    }
}
