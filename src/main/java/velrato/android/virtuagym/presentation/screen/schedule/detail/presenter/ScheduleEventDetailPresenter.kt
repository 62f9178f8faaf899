/*
 * Drives the detail screen for one scheduled club class: it loads the event, derives its booking
 * state, and turns that state into buttons, capacity and heart-rate views. It also sends book,
 * cancel and waiting-list requests and starts or stops the Bluetooth heart-rate and GPS tracking
 * services. Data goes from the retrieve interactor into the shared fields scheduleEvent,
 * eventState and trainingSession. updateEventState, updateEventButtons and onActionButtonClicked
 * then read those fields. attachView must run first, because nearly every method touches the
 * lateinit view, and the event must be loaded before the methods that dereference scheduleEvent
 * with !!. Rx requests are collected in one CompositeSubscription, and the repeating UI refreshes
 * run as coroutines in presenterScope.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import android.app.Activity
import android.content.Intent
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.club.requester.ClubRequester
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.presentation.heartratebox.HeartRateSessionStateHelper
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventState
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventState.*
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.domain.sync.task.clubevent.ClubEventSyncTask
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.schedule.detail.model.ScheduleEventHeartRateSessionRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.schedule.detail.model.ScheduleEventRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.CovidConfirmationActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.Single
import rx.subscriptions.CompositeSubscription
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ScheduleEventDetailPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var scheduleEventRetrieveInteractor: ScheduleEventRetrieveInteractor

    @Inject
    lateinit var clubFeatureRepository: ClubFeatureRepository

    @Inject
    lateinit var clubEventSyncTask: ClubEventSyncTask

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var clubRequester: ClubRequester

    @Inject
    lateinit var activityCalorieCalculator: ActivityCalorieCalculator

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor

    @Inject
    lateinit var androidActivity: Activity

    @Inject
    lateinit var navigatorExternalDevices: NavigatorExternalDevices

    @Inject
    lateinit var heartRateCardioSessionInteractor: HeartRateCardioSessionInteractor

    @Inject
    lateinit var gpsCardioSessionInteractor: GpsCardioSessionInteractor

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var heartRateSessionStateHelper: HeartRateSessionStateHelper

    @Inject
    lateinit var scheduleEventHeartRateSessionRetrieveInteractor: ScheduleEventHeartRateSessionRetrieveInteractor

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var durationFormatter: DurationFormatter

    @Inject
    lateinit var permissionChecker: PermissionChecker

    @Inject
    lateinit var neoHealthBeat: NeoHealthBeat

    /**
     * Holds the coroutine launched by attachView, so it can be cancelled to stop the periodic view
     * refresh.
     */
    var timeBasedViewJob: Job? = null
    /**
     * Assigned only in attachView; any method that reaches the view before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View

    /**
     * Null until loadEventDetails or a completed event request stores a result. Methods that use
     * scheduleEvent!! throw if they are called before that.
     */
    var scheduleEvent: ScheduleEvent? = null

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Gates onFitZoneClicked: when false, the click neither tracks analytics nor shows the FitZone
     * info.
     */
    var isFitZoneEvent = false

    /**
     * Written only by updateEventState. onActionButtonClicked and updateEventButtons read it, so
     * reading it before the first state update throws.
     */
    lateinit var eventState: ScheduleEventState

    /**
     * bookEvent opens the confirmation screen while this is false and the event has the warning
     * enabled. It is reset to false on every booking that goes through, so each later booking
     * needs a new confirmation.
     */
    var covidConfirmed: Boolean = false

    /**
     * Checked by isHeartRateSessionAvailable (a completed session hides the heart-rate button) and
     * passed to the summary for COMPLETED_WITH_HEART_RATE.
     */
    var trainingSession: TrainingSession? = null

    /**
     * Every Rx request subscription is added here, so all of them can be unsubscribed together.
     */
    val subscriptions = CompositeSubscription()

    /**
     * Read fresh from the service's shared state on every access. Two reads within one method can
     * therefore see different states.
     */
    val heartRateSessionState: HeartRateSessionState
        get() = BluetoothDeviceHeartRateSessionService.sessionState.value

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Stores the view first, because updateEventInfo writes to it. An event supplied by the view
     * only fills the title, description and workout icon; it does not set the scheduleEvent field.
     * The periodic updater is then launched in presenterScope, and its Job is kept.
     */
    fun attachView(view: View) {
        this.view = view

        view.getScheduleEvent()?.let { event ->
            updateEventInfo(event)
        }
        timeBasedViewJob = presenterScope.launch(block = ScheduleEventTimeBasedViewUpdater(this))
    }

    /**
     * The workout icon is only ever shown here, never hidden, so a refresh for an event without a
     * video leaves an earlier icon in place. A null or empty activityTitle hides the description
     * block.
     */
    fun updateEventInfo(scheduleEvent: ScheduleEvent) {
        view.setTitle(scheduleEvent.activityName)
        if (scheduleEvent.activityDefinition?.hasYoutubeVideo() == true) {
            view.showWorkoutIcon()
        }
        val description = scheduleEvent.activityTitle
        if (description.isNullOrEmpty()) {
            view.hideDescription()
        } else {
            view.showDescription(description)
        }
    }

    /**
     * Analytics are tracked with content type "class" before the FitZone info is shown. Both
     * happen only for FitZone events.
     */
    fun onFitZoneClicked() {
        if (isFitZoneEvent) {
            val contentParameters = AnalyticsParameterBuilder().apply {
                putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "class")
            }
            analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_FITZONE_CLICKED, contentParameters)
            view.showFitZoneInfo()
        }
    }

    /**
     * The class counts as starting soon when now plus 900 seconds is past its start. For a 10:00
     * start, a tap at 09:50 checks 10:05 > 10:00 and proceeds, while a tap at 09:40 checks 09:55
     * and shows the too-early message. If Bluetooth is on, the heart-rate session starts first and
     * then GPS tracking.
     */
    fun onHeartRateButtonClicked() {
        val isStartingWithin15Minutes = Timestamp.Factory.now().toEpochSeconds() + 60 * 15 > scheduleEvent!!.eventStart.toEpochSeconds()
        if (!isStartingWithin15Minutes) {
            val message = resourceRetriever.getString(R.string.fitzone_class_too_early, 15)
            view.showTooEarlyMessage(message)
        } else {
            if (bluetoothDeviceHeartRateInteractor.isBluetoothEnabled()) {
                startHeartRateSession()
                startGpsTrackingActivity()
            } else {
                view.showBluetoothNotEnabled()
            }
        }
    }

    /**
     * Without location permission this returns silently; no permission is requested. The intent
     * points back at this detail screen with launcher flags and is handed to the tracking service
     * when tracking starts.
     */
    fun startGpsTrackingActivity() {
        if (permissionChecker.hasLocationPermission()) {
            val intent = Intent(androidActivity, ScheduleEventDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            GpsTrackingSessionService.startTracking(androidActivity, intent)
        }
    }

    /**
     * Does nothing unless the websocket connection state is ACTIVE. In that state it starts or
     * stops the Bluetooth heart-rate service to match isRunning.
     */
    fun setHeartRateServiceRunning(isRunning: Boolean) {
        if (heartRateSessionState.websocketSessionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
            if (isRunning) {
                BluetoothDeviceHeartRateSessionService.start(androidActivity)
            } else {
                BluetoothDeviceHeartRateSessionService.stop(androidActivity)
            }
        }
    }

    /**
     * Stops rather than starts the sessions. It stops the Bluetooth service through the
     * interactor's activity, refreshes the heart-rate views, and stops GPS tracking only when
     * location permission is held.
     */
    fun startHeartRateAndGpsSessions() {
        BluetoothDeviceHeartRateSessionService.stop(scheduleEventHeartRateSessionRetrieveInteractor.activity)
        updateHeartRateViews(scheduleEvent!!)
        if (permissionChecker.hasLocationPermission()) {
            GpsTrackingSessionService.stopTracking(androidActivity)
        }
    }

    /**
     * Refreshes state, heart-rate views and buttons once per second until the calling coroutine is
     * cancelled; delay is where cancellation is noticed. While scheduleEvent is null, each pass
     * only waits.
     */
    suspend fun keepUpdatingTimeBasedViews() {
        scheduleEvent?.let { event ->
            updateEventState(event)
            updateHeartRateViews(event)
            updateEventButtons(event)
        }
        delay(1_000)
        keepUpdatingTimeBasedViews()
    }

    /**
     * An active recording takes priority: the sessions are stopped, the service is told to stop,
     * and the activity-completion coroutine is launched. Otherwise the action depends on
     * eventState, and only when the network is connected. States without a branch ignore the tap.
     */
    fun onActionButtonClicked() {
        if (heartRateSessionState.isRecording) {
            startHeartRateAndGpsSessions()
            setHeartRateServiceRunning(false)

            presenterScope.launch(block = ScheduleEventActivityCompleter(this))
        } else {
            if (networkDetector.isConnected) {
                when (eventState) {
                    ON_WAITING_LIST_BOOKABLE, BOOKABLE -> bookEvent()
                    BOOKED, BOOKED_LIMITED_CANCEL_TIME -> {
                        with(scheduleEvent!!) {
                            // Throws if the event has no cancel-before duration, because of the
                            // !!.
                            val cancelTime = cancelBeforeDuration!!
                            // a cancel time of -1 means that no cancel limit is set
                            if (cancelTime.toEpochSeconds() != -1L && Timestamp.Factory.now().toEpochSeconds() >= this.eventStart.toEpochSeconds() - cancelTime.toEpochSeconds()) {
                                view.showWaitingListMessage()
                            } else {
                                view.showCancelDialog()
                            }
                        }
                    }
                    FULL -> {
                        // A full class sends a request to join the waiting list; on success the
                        // event is reloaded.
                        performWaitingListRequest(ScheduleEventWaitinglistJoinRequester(this))
                    }

                    COMPLETED_WITH_HEART_RATE -> {
                        view.showTrainingSessionSummary(trainingSession, true, scheduleEvent!!.activityTitle)
                    }
                    else -> { }
                }
            } else {
                view.showNoNetwork()
            }
        }
    }

    /**
     * Each call launches its own coroutine, which repaints the timer and then calls this method
     * again a second later. The elapsed time is measured from the first recorded heart-rate
     * sample. A first sample at 10:00:00 read at 10:05:30 gives 330 s, which formatCompact then
     * renders. With no samples the text stays "00:00".
     */
    fun updateHeartRateTimer() {
        presenterScope.launch {
            var durationText = "00:00"
            val heartRate = heartRateSessionState.recordedHeartRate.firstOrNull()
            if (heartRate != null) {
                val start = heartRate.timestamp.toEpochSeconds()
                val end = Timestamp.Factory.now().toEpochSeconds()
                val duration = Duration(end - start, TimeUnit.SECONDS)
                durationText = durationFormatter.formatCompact(duration)
            }
            view.showHeartRateTimer(durationText)

            delay(1_000L)
            updateHeartRateTimer()
        }
    }

    /**
     * The reason is given to the cancel requester; the result is reported to the view under
     * Flow.EVENT_CANCELLED.
     */
    fun cancelEvent(reason: String) {
        performEventRequest(Flow.EVENT_CANCELLED, ScheduleEventCancelRequester(this, reason))
    }

    fun leaveWaitingList() {
        performWaitingListRequest(ScheduleEventWaitinglistLeaveRequester(this))
    }

    /**
     * On success, the loaded event is stored before the views are updated. The methods called
     * afterwards (state, buttons, heart-rate views) read scheduleEvent and eventState, so this
     * order matters. Errors always hide the loader, but only IOExceptions show the no-network
     * view.
     */
    fun loadEventDetails() {
        view.showProgress()
        scheduleEventRetrieveInteractor
            .requestEvent(view.getEventGuid(), view.getClubId())
            .applySchedulers()
            .subscribe({ scheduleEvent ->
                this.scheduleEvent = scheduleEvent
                view.hideLoader()
                updateEventInfo(scheduleEvent)
                view.setInstructors(scheduleEvent.instructors)
                updateEventState(scheduleEvent)
                updateHeartRateViews(scheduleEvent)
            }) { error ->
                view.hideLoader()
                if (error is IOException) {
                    view.showNoNetwork()
                }
            }.let(subscriptions::add)
    }

    /**
     * The hint appears only from 15 minutes before start. It is never hidden here, so it stays
     * until the views are reset. When no session is available, the club sharing button is also
     * made invisible.
     */
    fun updateHeartRateViews(scheduleEvent: ScheduleEvent) {
        if (isHeartRateSessionAvailable(scheduleEvent)) {
            val isEventWithin15MinutesBeforeStart = (Timestamp.Factory.now().toEpochSeconds() + 60 * 15) > scheduleEvent.eventStart.toEpochSeconds()
            view.showHeartRateSessionButton()
            if (isEventWithin15MinutesBeforeStart) {
                view.showHeartRateHint()
            }
        } else {
            view.hideHeartRateSessionButton()
            view.setClubSharingButtonState(ClubSharingButton.ClubSharingButtonState.INVISIBLE)
        }
    }

    /**
     * An active Bluetooth recording always keeps the session available, even after the class ends.
     * Otherwise every condition must hold: the club is not non-fitness, the device supports heart
     * rate, the user joined, the start is today, the current time is before the end, and no
     * completed training session exists. The time check only compares with the end, so it also
     * holds before the class starts.
     */
    fun isHeartRateSessionAvailable(scheduleEvent: ScheduleEvent): Boolean {
        if (heartRateSessionState.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING) {
            return true
        }

        val shouldTrackHeartRate = !ClubFeatures.isNonFitnessClub()
        val deviceSupportsHeartRate = bluetoothDeviceHeartRateInteractor.isSupportedOnDevice()
        val eventIsInProgress = Timestamp.Factory.now().toEpochSeconds() < scheduleEvent.eventEnd.toEpochSeconds()
        val eventIsCompleted = trainingSession?.isCompleted() == true

        return shouldTrackHeartRate && deviceSupportsHeartRate && scheduleEvent.joined && scheduleEvent.eventStart.isToday() && eventIsInProgress && !eventIsCompleted
    }

    /**
     * Uses the interactor's activity as the context instead of androidActivity. The helper
     * subscribes the view to session changes within presenterScope, so the subscription stops when
     * that scope is cancelled.
     */
    fun startHeartRateSession() {
        val context = scheduleEventHeartRateSessionRetrieveInteractor.activity
        BluetoothDeviceHeartRateSessionService.start(context)

        heartRateSessionStateHelper.subscribeToHeartRateSessionChanges(view, presenterScope)
    }

    fun updateEventButtons(scheduleEvent: ScheduleEvent) {
        when {
            // The ended view is chosen when recording and the start time has passed. The end time
            // is not checked here.
            heartRateSessionState.isRecording && scheduleEvent.eventStart.toEpochSeconds() < Timestamp.Factory.now().toEpochSeconds() -> view.showEventEnded()
            else -> {
                // The listed states always count as not allowed; every other state defers to club
                // membership for the club id from the view.
                val isMemberOfClub = when (eventState) {
                    TOO_LATE_TO_BOOK, TOO_LATE_TO_CANCEL, NOT_BOOKABLE, NOT_CANCELABLE, TOO_EARLY_TO_BOOK, NOT_ENOUGH_CREDITS, COMPLETED, ON_WAITING_LIST_FULL, ON_WAITING_LIST_NOT_ENOUGH_CREDITS, IN_PROGRESS -> false
                    else -> userDetails.isMemberOfClub(view.getClubId())
                }
                if (isMemberOfClub) {
                    view.showBookButton()
                    view.showScheduleEventActions(scheduleEvent)
                } else {
                    view.showNotAllowed()
                }
            }
        }
    }

    /**
     * Views are reset first, so each pass (including the once-per-second one) redraws from
     * scratch. NOT_BOOKABLE returns before updateEventButtons, leaving the buttons in their reset
     * state.
     */
    fun updateEventState(scheduleEvent: ScheduleEvent) {
        view.resetEventViews()
        eventState = scheduleEvent.getEventState(userDetails.hasCoachingFeatures())
        if (eventState == NOT_BOOKABLE) {
            return
        }
        val isStartingWithin15Minutes = Timestamp.Factory.now().toEpochSeconds() + 60 * 15 > scheduleEvent.eventStart.toEpochSeconds()
        val isHeartRateIsInProgress = heartRateSessionState.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING
        when (eventState) {
            BOOKABLE -> {
            }
            COMPLETED_WITH_HEART_RATE -> {
            }
            else -> {
                // Capacity is shown only more than 15 minutes before start and while nothing is
                // recording, and never for BOOKABLE or COMPLETED_WITH_HEART_RATE.
                if (!isStartingWithin15Minutes && !isHeartRateIsInProgress) {
                    view.showEventCapacity(scheduleEvent)
                }
            }
        }
        updateEventButtons(scheduleEvent)
    }

    /**
     * Returns quietly when no event is loaded. For booking to reach the join request on an event
     * with the warning enabled, covidConfirmed must already be true.
     */
    fun bookEvent() {
        if (scheduleEvent == null) return

            with(scheduleEvent!!) {
                if (covid19BookingWarningEnabled && !covidConfirmed) {
                    navigator.run {
                        // Opens the confirmation screen for a result, with request code 33 and a
                        // push-in-from-right transition.
                        startActivityForResultWithTransition(
                            Intent(activity, CovidConfirmationActivity::class.java),
                            33,
                            ActivityTransition.PUSH_IN_FROM_RIGHT
                        )
                    }
                } else {
                    // Cleared before the request, so a later booking asks for confirmation again.
                    covidConfirmed = false

                    performEventRequest(Flow.EVENT_BOOKED) { eventGuid ->
                        scheduleEventRetrieveInteractor.joinEvent(eventGuid, view.getClubId())
                    }
                }
            }
    }

    /**
     * Takes any state change as a function from event guid to an ApiResponse Single. This lets
     * booking and cancelling share the loading, refresh and error handling.
     */
    fun performEventRequest(flow: Flow, requestEventStateChange: (String) -> Single<ApiResponse>) {
        view.showRequestLoading()
        val eventGuid = view.getEventGuid()
        // After the state change succeeds the booked club events are synced (their reminders set)
        // and the event is fetched again so the view shows the server's new state; a failure in
        // any step goes to the error branch.
        requestEventStateChange(eventGuid).flatMap { MultiCallback(this, 12).map(it) as Single<*> }.flatMap {
            scheduleEventRetrieveInteractor.requestEvent(this.view.getEventGuid(), this.view.getClubId())
        }.applySchedulers().subscribe({ scheduleEvent ->
            this.scheduleEvent = scheduleEvent
            view.hideLoader()
            view.showFlowResult(flow, scheduleEvent)
        }, { error ->
            view.hideLoader()
            if (error is IOException) {
                view.showNoNetwork()
            }
        }).let(subscriptions::add)
    }

    /**
     * A successful change calls loadEventDetails to reload and redraw the whole event, so no
     * response data is used directly.
     */
    fun performWaitingListRequest(requestWaitingListChange: (String) -> Single<ApiResponse>) {
        view.showRequestLoading()
        requestWaitingListChange(view.getEventGuid())
            .applySchedulers()
            .subscribe({
                loadEventDetails()
            }, { error ->
                view.hideLoader()
                if (error is IOException) {
                    view.showNoNetwork()
                }
            }).let(subscriptions::add)
    }

    /**
     * The activity name falls back to "undefined". Only the first instructor's member id is added,
     * and no instructor id is added when the list is empty.
     */
    fun buildAnalyticsParameters(): AnalyticsParameterBuilder {
        val contentParameters = AnalyticsParameterBuilder().apply {
            putParameter(AnalyticsParameterEvent.CONTENT_NAME, scheduleEvent!!.activityName ?: "undefined")
            putParameter(AnalyticsParameterEvent.CONTENT_ID, scheduleEvent!!.eventId)
            if (scheduleEvent!!.instructors.isNotEmpty()) {
                putParameter(AnalyticsParameterEvent.INSTRUCTOR_ID, scheduleEvent!!.instructors.first().memberId.toString())
            }
        }

        return contentParameters
    }

    /**
     * Sessions are stopped only if the Bluetooth state has left INITIAL. The view is told that the
     * workout stopped either way.
     */
    fun onStopWorkoutConfirmationOkClicked() {
        presenterScope.launch {
            if (heartRateSessionState.bluetoothSessionState != HeartRateSessionState.BluetoothSessionState.INITIAL) {
                startHeartRateAndGpsSessions()
                setHeartRateServiceRunning(false)
            }
            view.onWorkoutStopped()
        }
    }

    /**
     * The screen contract this presenter drives. It extends the helper's View so that
     * heartRateSessionStateHelper can push session changes straight to the same screen.
     */
    interface View : HeartRateSessionStateHelper.View {

        fun showDescription(description: String)

        fun onScheduleEventChanged(scheduleEvent: ScheduleEvent)

        fun showHeartRateTimer(timer: String)

        fun showRequestError(result: Int, serverMessage: String?)

        fun showDifficulty(difficulty: Difficulty)

        fun showEventLocation(eventLocation: String)

        fun showFitZoneInfo()

        /**
         * Used for every event request and for the membership check in updateEventButtons.
         */
        fun getClubId(): Long

        fun getEventNote(): String?

        override fun showConnectingState()

        fun showWaitingListMessage()

        fun showWorkoutIcon()

        fun setAttendees(attendeeCount: Int)

        fun hideDescription()

        fun showNoHeartRateSupport()

        fun hideBookingButton()

        /**
         * Read once in attachView to paint title and description before the network load finishes.
         */
        fun getScheduleEvent(): ScheduleEvent?

        fun showEmptyState()

        fun showEventTime(eventTime: Timestamp, eventDuration: Duration)

        fun showEventUrl(eventUrl: String)

        fun showScheduleEventActions(scheduleEvent: ScheduleEvent)

        fun setEventDescription(description: String?)

        fun hideProgress()

        fun showHeartRateHint()

        fun setHeartRateButtonEnabled(isEnabled: Boolean)

        fun showProgress()

        fun setClubSharingButtonState(clubSharingButtonState: ClubSharingButton.ClubSharingButtonState)

        fun startHeartRateMonitoring()

        fun showHeartRateMonitorDialog()

        fun showLoadError(error: String)

        fun showRequestLoading()

        fun showBluetoothNotEnabled()

        fun showClubSharingButton()

        fun showCancelledMessage(message: String)

        fun showEventNote(note: String?)

        fun hideLoader()

        fun showEventEnded()

        fun onWorkoutStopped()

        fun showTrainingSessionSummary(trainingSession: TrainingSession?, wasGymSessionEvent: Boolean, activityName: String?)

        fun showFlowResult(flow: Flow, scheduleEvent: ScheduleEvent)

        fun showNotAllowed()

        fun showNoNetwork()

        fun hideHeartRateTimer()

        fun showAttendeeCount(attendeeCount: Int, attendeeLimit: Int)

        fun showTooEarlyMessage(message: String)

        fun showInstructorName(instructorName: String)

        fun hideInstructorInfo()

        fun setTitle(title: String?)

        fun showCancelDialog()

        fun showBookButton()

        fun showEventCapacity(scheduleEvent: ScheduleEvent)

        fun showHeartRateLoader()

        fun resetEventViews()

        /**
         * Every event and waiting-list request reads the guid here at call time rather than from
         * the stored event.
         */
        fun getEventGuid(): String

        fun setInstructors(instructorList: List<ScheduleEvent.Instructor>)

        fun showHeartRateSessionButton()

        fun hideHeartRateSessionButton()
    }
}
