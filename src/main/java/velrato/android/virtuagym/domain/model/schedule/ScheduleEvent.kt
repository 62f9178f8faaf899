/*
 * Holds one scheduled class with the booking flags the server sent for it, and derives on each
 * call the state shown to the user. getEventState checks in a fixed order: the end time, the start
 * time, the user's own booking, then the reasons a booking may be refused, and the first match
 * wins. hasHeartRateData is the only mutable field, and it must be set before getEventState for a
 * finished class to report heart rate data.
 */
package velrato.android.virtuagym.domain.model.schedule

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * One class of a club's schedule, with its booking state for the current user.
 */
data class ScheduleEvent(
    val activityDefinition: ActivityDefinition?,
    val eventId: String,
    val attendees: Int,
    val bookableFromTimestamp: Timestamp,
    val bookableBeforeDuration: Int?,
    val classLocation: String?,
    val location: String?,
    val description: String?,
    val enoughCredits: Boolean,
    val eventStart: Timestamp,
    val eventEnd: Timestamp,
    val hideParticipantsAmount: Boolean,
    val isFull: Boolean,
    val isInstructorPic: Boolean,
    val maxAttendees: Int,
    val onlyManagersBookMembers: Boolean,
    val serviceCost: Int?,
    val serviceName: String?,
    val isTooLate: Boolean,
    val isJoined: Boolean,
    val canJoinWaitingList: Boolean,
    val isJoinable: Boolean,
    val isDeleted: Boolean,
    val hideFromClientView: Int?,
    val cancelBeforeDuration: Timestamp,
    val cancelTimeMsg: String?,
    val isRefundable: Boolean,
    val scheduleId: Int,
    val instructors: List<Instructor>,
    val externalLink: ExternalLink?,
    val covid19BookingWarningEnabled: Boolean
) : Serializable {
    /**
     * Carries only the member id, name and picture, without the user id the JSON model also has.
     */
    class Instructor(val memberId: Int, val name: String, val picture: String?) : Serializable

    class ExternalLink(val title: String, val url: String, val isVisibleBeforeBooking: Boolean) : Serializable

    /** Set once the user's training session for this class is known. */
    var hasHeartRateData: Boolean = false

    /**
     * Same value as isJoined.
     */
    val joined: Boolean
        get() = isJoined

    /** The class's name: its activity's name, else the service's. */
    val activityName: String?
        get() = activityDefinition?.name ?: serviceName

    /** The image id of the class's activity (its still), for the schedule lists. */
    val activityTitle: String?
        get() = activityDefinition?.stillId

    /**
     * Whole seconds from start to end; for example, 18:00 to 19:15 gives 4500 seconds.
     */
    val duration: Duration
        get() = Duration(eventEnd.toEpochSeconds() - eventStart.toEpochSeconds(), TimeUnit.SECONDS)

    /**
     * The state the class is in for the user now: over or running, booked (and whether it can
     * still be cancelled), or why it can or cannot be booked. Coaches book for members, so the
     * credits of their own account do not count.
     */
    fun getEventState(isCoach: Boolean): ScheduleEventState {
        // Read once, so every branch compares against the same moment.
        val now = Timestamp.now().toEpochSeconds()
        return when {
            // A class whose end has passed counts as done whether or not it was booked.
            eventEnd.toEpochSeconds() <= now ->
                if (hasHeartRateData) ScheduleEventState.COMPLETED_WITH_HEART_RATE else ScheduleEventState.COMPLETED
            // Started but not yet ended.
            eventStart.toEpochSeconds() <= now -> ScheduleEventState.IN_PROGRESS
            // A booking outranks every bookability flag below, so a booked class never shows FULL
            // or NOT_ENOUGH_CREDITS.
            isJoined -> when {
                // cancelBeforeDuration is read as seconds before the start. For example, with a
                // start at 10:00 and 7200 seconds, a non-refundable booking becomes
                // TOO_LATE_TO_CANCEL after 08:00. A refundable booking with a window gives
                // BOOKED_LIMITED_CANCEL_TIME at any time.
                !isRefundable && cancelBeforeDuration.toEpochSeconds() > 0 &&
                        now > eventStart.toEpochSeconds() - cancelBeforeDuration.toEpochSeconds() -> ScheduleEventState.TOO_LATE_TO_CANCEL
                // A window of 0 means no cancellation limit, which gives plain BOOKED.
                cancelBeforeDuration.toEpochSeconds() > 0 -> ScheduleEventState.BOOKED_LIMITED_CANCEL_TIME
                else -> ScheduleEventState.BOOKED
            }
            // From here the user has not booked; the server's flags are checked before the local
            // bookable-from time.
            !isJoinable -> ScheduleEventState.NOT_BOOKABLE
            isTooLate -> ScheduleEventState.TOO_LATE_TO_BOOK
            // Only reached when the server says it is not too late; for example, bookable from
            // 09:00 and now 08:30 gives TOO_EARLY_TO_BOOK.
            bookableFromTimestamp.toEpochSeconds() > now -> ScheduleEventState.TOO_EARLY_TO_BOOK
            isFull -> ScheduleEventState.FULL
            !enoughCredits && !isCoach -> ScheduleEventState.NOT_ENOUGH_CREDITS
            else -> ScheduleEventState.BOOKABLE
        }
    }
}
