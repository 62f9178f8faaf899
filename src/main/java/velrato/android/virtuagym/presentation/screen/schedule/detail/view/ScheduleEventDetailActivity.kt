/*
 * Shows one scheduled class and relays every user action to ScheduleEventDetailPresenter, which
 * calls back through the View methods here to fill in text, switch buttons and show heart rate
 * progress. onCreate wires the buttons, passes the event from the intent to the presenter and
 * attaches the view; the presenter loads the event only when no event object came in. Text goes
 * through showText, which hides any view whose value is null or empty. Every message dialog goes
 * through showMessage, which also hides the loader. Changes are handed back to the caller by
 * rewriting the event extra in the intent and setting RESULT_OK.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ui.viewsetup.ViewSetupTask
import ui.options.OptionDialogListener
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.confirmation.model.ConfirmationTextFactory
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.presenter.ScheduleEventDetailPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * A class of the club schedule: time, place, instructors, places left and the button that books,
 * cancels or joins the waiting list; around the class it also runs the heart-rate session.
 * "extra_event" carries the event, or "extra_event_id" its id to load; "extra_club_id" the club.
 */
class ScheduleEventDetailActivity : FitnessBaseActivity(), ScheduleEventDetailPresenter.View {

    @Inject lateinit var presenter: ScheduleEventDetailPresenter
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var dateFormatter: DateFormatter
    @Inject lateinit var permissionRequester: PermissionRequester
    @Inject lateinit var trainingNavigator: Navigator
    @Inject lateinit var confirmationTextFactory: ConfirmationTextFactory

    /**
     * Injection must come before the presenter is used. The click lambdas read presenter only when
     * a button is tapped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_event_detail)
        Injector.activityComponent(this).injectScheduleEventDetailActivity(this)

        findViewById<View>(R.id.action_button).setOnClickListener { presenter.onActionButtonClicked() }
        findViewById<View>(R.id.leave_waiting_list_button).setOnClickListener(ScheduleEventLeaveWaitingListClickListener(this))
        findViewById<View>(R.id.heart_rate_button).setOnClickListener { presenter.onHeartRateButtonClicked() }
        findViewById<ClubSharingButton>(R.id.club_sharing_button).setListener(ScheduleEventClubSharingClickListener(this))

        // The event is handed to the presenter before attachView, so the presenter already holds
        // it, or null, when the view is attached.
        presenter.scheduleEvent = getScheduleEvent()
        presenter.attachView(this)
        // Loading runs only when the intent has no event object. In that case getEventGuid falls
        // back to the extra_event_id string for the id.
        if (getScheduleEvent() == null) {
            presenter.loadEventDetails()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's subscriptions are cleared only when this screen is destroyed, not when
        // it stops, so requests can still complete while it is in the background.
        presenter.subscriptions.clear()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 33 is the health rules confirmation; booking continues once confirmed.
        if (requestCode == 33 && resultCode == Activity.RESULT_OK) {
            // The flag is set before bookEvent runs, so that call already sees the confirmation.
            presenter.covidConfirmed = true
            presenter.bookEvent()
        }
    }

    /**
     * A null or empty value leaves the text blank and hides the view; any other value sets the
     * text and shows the view. Example: setTitle(null) hides event_title, while setTitle("Yoga")
     * shows it.
     */
    private fun showText(id: Int, value: CharSequence?) {
        findViewById<TextView>(id).apply {
            text = value ?: ""
            if (value.isNullOrEmpty()) hide() else show()
        }
    }

    /**
     * Without extra_club_id, the current club from userDetails is returned.
     */
    override fun getClubId(): Long = intent.getLongExtra("extra_club_id", userDetails.getCurrentClubId())

    override fun getEventNote(): String? = intent.getStringExtra("extra_schedule_name")

    /**
     * The event is read from the intent on each call, so after onScheduleEventChanged stores a new
     * event, later calls return that one. A missing extra gives null, and getEventGuid then falls
     * back to extra_event_id and finally to an empty string.
     */
    override fun getScheduleEvent(): ScheduleEvent? = intent.getSerializableExtra("extra_event") as ScheduleEvent?

    override fun getEventGuid(): String = getScheduleEvent()?.eventId ?: intent.getStringExtra("extra_event_id") ?: ""

    override fun setTitle(title: String?) = showText(R.id.event_title, title)

    override fun showDescription(description: String) = showText(R.id.event_description, description)

    /**
     * Writes to the same view as showDescription but accepts null, which hides the description.
     */
    override fun setEventDescription(description: String?) = showText(R.id.event_description, description)

    override fun hideDescription() {
        findViewById<View>(R.id.event_description).hide()
    }

    /**
     * The updated event replaces extra_event in this activity's own intent. RESULT_OK is set
     * without a data intent, so the caller learns only that something changed.
     */
    override fun onScheduleEventChanged(scheduleEvent: ScheduleEvent) {
        intent.putExtra("extra_event", scheduleEvent)
        setResult(Activity.RESULT_OK)
    }

    /**
     * The duration is shown as totalSeconds divided by 60 after the formatted time of day; for
     * example, 5400 seconds gives 90.
     */
    override fun showEventTime(eventTime: Timestamp, eventDuration: Duration) =
        showText(R.id.event_time, DateFormatter.formatTimeOfDay(eventTime) + " (" + (eventDuration.totalSeconds / 60) + " min)")

    override fun showEventLocation(eventLocation: String) = showText(R.id.event_location, eventLocation)

    override fun showInstructorName(instructorName: String) = showText(R.id.instructor_name, instructorName)

    override fun hideInstructorInfo() {
        findViewById<View>(R.id.instructor_name).hide()
    }

    /**
     * Names are joined with the default ", " separator. An empty list gives empty text, which
     * hides the instructor view.
     */
    override fun setInstructors(instructorList: List<ScheduleEvent.Instructor>) =
        showText(R.id.instructor_name, instructorList.joinToString { it.name })

    override fun showDifficulty(difficulty: Difficulty) = showText(R.id.event_difficulty, getString(difficulty.titleResId))

    /**
     * The button text is the raw URL, and a tap opens it through fitnessNavigator.
     */
    override fun showEventUrl(eventUrl: String) {
        findViewById<Button>(R.id.event_url_button).apply {
            text = eventUrl
            setOnClickListener { fitnessNavigator.openExternalUrl(eventUrl) }
            show()
        }
    }

    override fun showEventNote(note: String?) = showText(R.id.event_note, note)

    /**
     * Shows the bare count; showAttendeeCount shows it against the limit, so 12 and 20 give "12 /
     * 20".
     */
    override fun setAttendees(attendeeCount: Int) = showText(R.id.event_attendees, attendeeCount.toString())

    override fun showAttendeeCount(attendeeCount: Int, attendeeLimit: Int) = showText(R.id.event_attendees, "$attendeeCount / $attendeeLimit")

    override fun showEventCapacity(scheduleEvent: ScheduleEvent) {
        // When the event hides its participant numbers, the attendee view is hidden rather than
        // cleared.
        if (scheduleEvent.hideParticipantsAmount) {
            findViewById<View>(R.id.event_attendees).hide()
        } else {
            showAttendeeCount(scheduleEvent.attendees, scheduleEvent.maxAttendees)
        }
    }

    override fun showScheduleEventActions(scheduleEvent: ScheduleEvent) {
        // Joined wins over full: a joined event that is also full shows Cancel, a full event the
        // user has not joined shows Join waiting list, and any other event shows Book.
        if (scheduleEvent.isJoined) {
            actionButton(R.string.cancel)
        } else if (scheduleEvent.isFull) {
            actionButton(R.string.join_waiting_list)
        } else {
            actionButton(R.string.book)
        }
    }

    private fun actionButton(textRes: Int) {
        // Every label change also makes the button visible again, which undoes an earlier
        // hideBookingButton.
        findViewById<Button>(R.id.action_button).apply {
            setText(textRes)
            show()
        }
    }

    override fun showBookButton() = actionButton(R.string.book)

    override fun hideBookingButton() {
        findViewById<View>(R.id.action_button).hide()
    }

    override fun showWorkoutIcon() {
        findViewById<View>(R.id.workout_icon).show()
    }

    /**
     * The dialog offers a single Cancel option and uses the same word as its title; the choice
     * goes to an OptionDialogListener bound to this activity.
     */
    override fun showCancelDialog() {
        val options = listOf(getString(R.string.cancel))
        dialogFactory.createOptionsDialog(options, OptionDialogListener(3, this, options), getString(R.string.cancel)).show()
    }

    override fun showWaitingListMessage() = showMessage(getString(R.string.cancel_not_possible_anymore))

    override fun showCancelledMessage(message: String) = showMessage(message)

    override fun showTooEarlyMessage(message: String) = showMessage(message)

    /**
     * A server message is shown as it is when present; otherwise the generic error text is shown.
     */
    override fun showRequestError(result: Int, serverMessage: String?) = showMessage(serverMessage ?: getString(R.string.error))

    override fun showLoadError(error: String) = showMessage(error)

    override fun showNotAllowed() = showMessage(getString(R.string.error))

    override fun showNoNetwork() = showMessage(getString(R.string.error_action_requires_network))

    override fun showEventEnded() = showMessage(getString(R.string.event_ended))

    /**
     * Hiding the loader first means every message dialog also ends any visible progress.
     */
    private fun showMessage(message: String) {
        hideProgress()
        dialogFactory.createMessageDialog(message).show()
    }

    override fun showFlowResult(flow: Flow, scheduleEvent: ScheduleEvent) {
        hideProgress()
        // onScheduleEventChanged runs first, so the result reaches the caller even if the user
        // leaves right away.
        onScheduleEventChanged(scheduleEvent)
        // EVENT_BOOKED shows the booked label. Any other flow shows the cancelled text built from
        // the event start and its activity name, using an empty name when that name is null.
        showText(R.id.event_state, if (flow == Flow.EVENT_BOOKED) getString(R.string.booked)
            else confirmationTextFactory.getCancelledEventText(scheduleEvent.eventStart, scheduleEvent.activityName ?: ""))
    }

    override fun showEmptyState() {
        findViewById<View>(R.id.content).hide()
        showText(R.id.empty_state, getString(R.string.no_data))
    }

    override fun showProgress() {
        findViewById<View>(R.id.loader).show()
    }

    /**
     * Request loading and the general loader share one view, so either hideProgress or hideLoader
     * removes both.
     */
    override fun showRequestLoading() = showProgress()

    override fun hideProgress() {
        findViewById<View>(R.id.loader).hide()
    }

    override fun hideLoader() = hideProgress()

    override fun resetEventViews() {
        // Clears only the booking state label and the leave waiting list button; the other views
        // keep their text.
        findViewById<View>(R.id.event_state).hide()
        findViewById<View>(R.id.leave_waiting_list_button).hide()
    }

    override fun showFitZoneInfo() {
        // post queues the setup task on the button's message queue, so it runs after the current
        // main thread work instead of inline.
        findViewById<View>(R.id.club_sharing_button).post(ViewSetupTask(this, 5))
    }

    override fun showClubSharingButton() {
        findViewById<View>(R.id.club_sharing_button).show()
    }

    override fun setClubSharingButtonState(clubSharingButtonState: ClubSharingButton.ClubSharingButtonState) {
        findViewById<ClubSharingButton>(R.id.club_sharing_button).updateState(clubSharingButtonState, true)
    }

    override fun showHeartRateSessionButton() {
        findViewById<View>(R.id.heart_rate_button).show()
    }

    override fun hideHeartRateSessionButton() {
        findViewById<View>(R.id.heart_rate_button).hide()
    }

    override fun setHeartRateButtonEnabled(isEnabled: Boolean) {
        findViewById<View>(R.id.heart_rate_button).isEnabled = isEnabled
    }

    override fun showHeartRateHint() = showText(R.id.heart_rate_state, getString(R.string.heart_rate_hint))

    override fun showNoHeartRateSupport() {
        // Lack of heart rate support only hides the button, exactly like
        // hideHeartRateSessionButton.
        findViewById<View>(R.id.heart_rate_button).hide()
    }

    override fun showHeartRateLoader() {
        findViewById<View>(R.id.heart_rate_loader).show()
    }

    override fun showHeartRateMonitorDialog() {
        // No dialog is built here; the navigator opens the connection devices screen instead.
        fitnessNavigator.openConnectionDevices()
    }

    override fun startHeartRateMonitoring() {
        // The view hands the start back to the presenter, so the presenter decides how the session
        // begins.
        presenter.startHeartRateSession()
    }

    override fun showBluetoothNotEnabled() = showMessage(getString(R.string.bluetooth_not_enabled))

    override fun showHeartRateTimer(timer: String) = showText(R.id.heart_rate_timer, timer)

    override fun hideHeartRateTimer() {
        findViewById<View>(R.id.heart_rate_timer).hide()
    }

    override fun onWorkoutStopped() {
        // The timer is hidden before the presenter is told that the service is no longer running.
        hideHeartRateTimer()
        presenter.setHeartRateServiceRunning(false)
    }

    override fun showTrainingSessionSummary(trainingSession: TrainingSession?, wasGymSessionEvent: Boolean, activityName: String?) {
        // A null session opens nothing. wasGymSessionEvent is negated for openTrainingScreen, so
        // false becomes true.
        if (trainingSession != null) {
            fitnessNavigator.openTrainingScreen(trainingSession.guid, "", false, !wasGymSessionEvent, AnalyticsScreen.SCHEDULE_EVENT_DETAIL)
        }
    }

    override fun showWebsocketConnectionState(state: HeartRateSessionState.WebsocketConnectionState) =
        showText(R.id.heart_rate_state, state.name)

    override fun showConnectingState() = showText(R.id.heart_rate_state, getString(R.string.connecting))

    /**
     * Reconnecting uses the same text as the first connection attempt.
     */
    override fun showReconnecting() = showText(R.id.heart_rate_state, getString(R.string.connecting))

    override fun showPendingRecord() = showText(R.id.heart_rate_state, getString(R.string.please_wait))

    override fun showDeviceNotFound() = showText(R.id.heart_rate_state, getString(R.string.device_not_found))

    /**
     * A missing permission and a failed enable both reuse the Bluetooth not enabled text.
     */
    override fun showNoBluetoothPermission() = showText(R.id.heart_rate_state, getString(R.string.bluetooth_not_enabled))

    override fun showBluetoothEnableFailed() = showText(R.id.heart_rate_state, getString(R.string.bluetooth_not_enabled))

    override fun showHeartRateValue(hrValue: Int) {
        // The first heart rate value also removes the heart rate loader.
        findViewById<View>(R.id.heart_rate_loader).hide()
        showText(R.id.heart_rate_value, hrValue.toString())
    }

    /**
     * Minutes are not wrapped into hours: 125 gives "2:05", 59 gives "0:59" and 3600 gives
     * "60:00".
     */
    override fun showSessionProgress(progressInSeconds: Int) = showText(R.id.heart_rate_timer, "${progressInSeconds / 60}:${"%02d".format(progressInSeconds % 60)}")

    override fun showActivating() = showText(R.id.heart_rate_state, getString(R.string.please_wait))

    override fun showConnectedDevice(deviceName: String) = showText(R.id.heart_rate_state, deviceName)

    override fun resetView() {
        // Only the heart rate value and state are hidden; the timer, the loader and the button
        // keep their current state.
        findViewById<View>(R.id.heart_rate_value).hide()
        findViewById<View>(R.id.heart_rate_state).hide()
    }

    /**
     * The initial state is simply the reset view, with no separate setup.
     */
    override fun showInitialState() = resetView()
}
