/*
 * Reacts to results for a schedule event detail screen, picking its behaviour from an integer
 * callbackType fixed at construction. Types 0 and every unlisted value treat the argument as a
 * Throwable, reload the event and show its message. Type 1 takes a ScheduleEvent, loads its
 * activity and a fit-zone check concurrently in a coroutine, then fills the view step by step.
 * Types 2 and 3 adjust heart-rate views or reload after a booking. The callback keeps no state of
 * its own: it reads and writes the presenter's fields, so later steps depend on what earlier steps
 * stored there.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.common.domain.model.club.ClubFeatures
import androidx.camera.core.internal.SharedFunctions
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.data.rxjava.GetOne
import velrato.android.common.domain.api.club.request.ClubApiRequestGet
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeWith
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton.ClubSharingButtonState
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventState
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import rx.functions.Action1

/**
 * Several instances can share one presenter and differ only in callbackType, which decides how the
 * argument passed to call is read.
 */
class ScheduleEventDetailCallback(
    val presenter: ScheduleEventDetailPresenter,
    val callbackType: Int
): Action1<Any> {
    /**
     * The argument is cast without a type check, so a value of the wrong type for the callbackType
     * throws ClassCastException at the cast.
     */
    override fun call(o: Any?) {
        when (callbackType) {
            0 -> {
                presenter.loadEventDetails()
                // A Throwable with a null message is shown as an empty string.
                presenter.view.showLoadError((o as Throwable).message ?: "")
            }
            1 -> {
                val event = o as ScheduleEvent
                presenter.scheduleEvent = event

                // The work runs in the presenter's coroutine scope, so call returns before the
                // view is filled.
                presenter.coroutineScope.launch {
                    // The activity loader puts its result here; if it stores nothing, the value
                    // stays null and the activity-dependent steps below are skipped.
                    val activity = AtomicReference<Activity?>()
                    // Both tasks must finish before the view is filled; if either throws, awaitAll
                    // rethrows and none of the remaining steps run.
                    listOf(
                        async(block = ScheduleEventActivityLoader(activity, presenter, event)),
                        async(block = ScheduleEventFitZoneChecker(presenter))
                    ).awaitAll()

                    // Only a loaded activity changes trainingSession and hasHeartRateData;
                    // otherwise both keep their earlier values.
                    activity.get()?.let {
                        presenter.trainingSession = TrainingSessionRepository.getSessionsOfActivities(
                            listOf(it)
                        ).firstOrNull()
                        // hasHeartRateData is true only when the first session found for the
                        // activity has a heart-rate session.
                        event.hasHeartRateData = presenter.trainingSession?.heartRateSession != null
                    }

                    presenter.view.hideLoader()
                    presenter.view.showHeartRateLoader()

                    presenter.updateEventInfo(event)

                    // Non-fitness clubs skip the difficulty and calorie display.
                    if (!ClubFeatures.isNonFitnessClub()) {
                        // Fitness club
                        presenter.view.hideHeartRateSessionButton()
                        event.activityDefinition?.difficulty?.let { presenter.view.showDifficulty(it) }
                        event.activityDefinition?.run {
                            // Estimate the number of calories burned in this exercise based on the exercise's duration and the user's weight.
                            val caloriesBurned = presenter.activityCalorieCalculator.estimateCalories(presenter.userDetails.activeUserWeight.value, met, event.duration.totalSeconds)

                            // Prefer the calories of the loaded activity over the estimate.
                            presenter.view.setAttendees(activity.get()?.kcal ?: caloriesBurned)
                        }
                    }
                    presenter.view.hideBookingButton()

                    presenter.view.showEventTime(event.eventStart, event.duration)

                    // A link is passed to showInstructorName when it is visible before booking or
                    // the user has joined, otherwise to showLoadError; a missing link calls
                    // hideInstructorInfo.
                    event.externalLink?.run {
                        if (isVisibleBeforeBooking || event.joined) {
                            presenter.view.showInstructorName(this.title)
                        } else {
                            presenter.view.showLoadError(this.title)
                        }
                    } ?: presenter.view.hideInstructorInfo()

                    val classLocation = event.classLocation
                    // Both null and empty locations fall through to the club-name lookup.
                    if (!classLocation.isNullOrEmpty()) {
                        presenter.view.showCancelledMessage(classLocation)
                    } else {
                        // Fall back to the club name as location: members read it from the database, others from the API
                        if (presenter.userDetails.isMemberOfClub(presenter.view.getClubId())) {
                            // Selects the name column of the club row whose ID equals the screen's
                            // club id.
                            val query = SqlQueryBuilder()
                                .select(ClubTable.NAME)
                                .from(ClubTable.TABLE_NAME)
                                .where(ClubTable.ID)
                                .whereEquals(presenter.view.getClubId())
                                .build()

                            // The subscription is stored in presenter.subscriptions, and its
                            // result is handled by the location action outside this coroutine.
                            presenter.subscriptions.add(
                                SelectDatabaseOperation(query).toSingle()
                                    .map(SharedFunctions(16))
                                    .applySchedulers()
                                    .subscribeWith { ScheduleEventLocationCancelledMessageAction(presenter)(it as String) }
                            )
                        } else {
                            val clubRequester = presenter.clubRequester
                            // The raw response is parsed into JSON models, mapped to entities and
                            // reduced to one entity by GetOne before it reaches the action.
                            presenter.subscriptions.add(clubRequester.sendRequest(
                                ClubApiRequestGet(presenter.view.getClubId()))
                                .map(ParseApiResponseToJsonModels(clubRequester.singleApiResponseParser))
                                .map(MapJsonModelsToEntities(clubRequester.clubMapper))
                                .map(GetOne())
                                .applySchedulers()
                                .subscribeWith(ScheduleEventClubCancelledMessageAction(presenter)))
                        }
                    }

                    // The hide flag is checked first; with 12 attendees and a maximum of 20 the
                    // count is shown, while a maximum of 0 shows nothing.
                    if (!event.hideParticipantsAmount && event.maxAttendees!! > 0) {
                        presenter.view.showAttendeeCount(event.attendees, event.maxAttendees!!)
                    }

                    // Only a cost above zero after toInt() is shown, so a null or zero cost shows
                    // nothing.
                    val serviceCost = event.serviceCost?.toInt()
                    if (serviceCost != null && serviceCost > 0) {
                        presenter.view.showRequestError(serviceCost, event.serviceName)
                    }

                    if (event.instructors.isNotEmpty()) {
                        presenter.view.setInstructors(event.instructors)
                    }

                    val classDescription = event.description
                    if (!classDescription.isNullOrEmpty()) {
                        presenter.view.showEventLocation(classDescription)
                    }

                    // updateEventState must run before the when below, which reads the eventState
                    // it sets.
                    presenter.updateEventState(event)
                    when (presenter.eventState) {
                        // The three waiting-list states call showClubSharingButton; every other
                        // state calls showHeartRateMonitorDialog.
                        ScheduleEventState.ON_WAITING_LIST_FULL, ScheduleEventState.ON_WAITING_LIST_NOT_ENOUGH_CREDITS, ScheduleEventState.ON_WAITING_LIST_BOOKABLE -> {
                            presenter.view.showClubSharingButton()
                        }

                        else -> presenter.view.showHeartRateMonitorDialog()
                    }

                    presenter.updateHeartRateViews(event)

                    // The button stays INVISIBLE unless a heart-rate session is available and the
                    // event is a fit-zone event; then an ACTIVE websocket gives CONNECTED and any
                    // other state gives DISCONNECTED.
                    var buttonState: ClubSharingButtonState = ClubSharingButtonState.INVISIBLE
                    if (presenter.isHeartRateSessionAvailable(event) && presenter.isFitZoneEvent) {
                        buttonState = if (presenter.heartRateSessionState.websocketSessionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
                            ClubSharingButtonState.CONNECTED
                        } else {
                            ClubSharingButtonState.DISCONNECTED
                        }
                    }
                    presenter.view.setClubSharingButtonState(buttonState)

                    // Copies the note the view already holds into its event description.
                    presenter.view.setEventDescription(presenter.view.getEventNote())

                    if (presenter.scheduleEvent != null) {
                        val params: AnalyticsParameterBuilder = presenter.buildAnalyticsParameters()
                        presenter.analyticsInteractor.trackScreenWithParameters(
                            AnalyticsScreen.SCHEDULE_EVENT_DETAIL,
                            params
                        )
                    }

                    // Booking runs last, after the view has been filled for this event.
                    if (presenter.covidConfirmed) {
                        presenter.bookEvent()
                    }
                }
            }
            // Type 2 ignores its argument and only changes the heart-rate and loader views.
            2 -> {
                presenter.view.showNoHeartRateSupport()
                presenter.view.hideLoader()
                presenter.view.showHeartRateLoader()
            }
            3 -> {
                // Type 3 uses the eventState from the last update, so the waiting-list action is
                // tracked only if the event was FULL before this call.
                presenter.view.hideHeartRateTimer()

                // Booking a full event joins its waiting list, track JOIN_WAITINGLIST_CLASS action
                if (presenter.eventState == ScheduleEventState.FULL) {
                    presenter.analyticsInteractor.trackActionWithParameters(
                        AnalyticsEvent.ACTION_JOIN_WAITINGLIST_CLASS,
                        presenter.buildAnalyticsParameters()
                    )
                }
                // Event details are reloaded whether or not the action was tracked.
                presenter.loadEventDetails()
            }
            else -> {
                // Behaves exactly like type 0: it reloads the event and shows the Throwable's
                // message.
                presenter.loadEventDetails()
                presenter.view.showLoadError((o as Throwable).message ?: "")
            }
        }
    }
}
