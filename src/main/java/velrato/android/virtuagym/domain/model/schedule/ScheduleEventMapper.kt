/*
 * Turns schedule events from the Retrofit JSON model into ScheduleEvent domain objects, attaching
 * to each one the activity definition whose remote id matches its activity_id. All definitions are
 * fetched in one repository query before the loop. Each event is then built by converting numeric
 * 0/1 flags to Booleans, second counts to Timestamp values, and nested link and instructor models
 * to their ScheduleEvent types.
 */
package velrato.android.virtuagym.domain.model.schedule

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.common.data.Mapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.schedule.jsonmodel.SchedeleEventJsonModelRetroFit
import velrato.android.common.extensions.await
import velrato.android.logging.Logger
import javax.inject.Inject

class ScheduleEventMapper @Inject constructor() : Mapper() {

    /**
     * Injected by field, so it must be set before fromJsonModelAndActivityDefinitionRetroFit is
     * called, or lateinit access throws.
     */
    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    suspend fun fromJsonModelAndActivityDefinitionRetroFit(jsonModels: List<SchedeleEventJsonModelRetroFit>): List<ScheduleEvent> {
        // An empty input returns at once, without querying the repository.
        if (jsonModels.isEmpty()) return emptyList()
        // One query covering every activity_id, duplicates included, is awaited before any event
        // is built; the suspending await is why the function is suspend.
        val activityDefinitions = activityDefinitionRepository.findAllByRemoteId(
            remoteIds = ArrayList(jsonModels.map { it.activity_id.toLong() })
        ).await()

        return mutableListOf<ScheduleEvent>().apply {
            jsonModels.forEach { jsonModel ->
                val activityDefinition = activityDefinitions.firstOrNull {
                    it.remoteId.toInt() == jsonModel.activity_id
                }
                // A missing definition is only logged; the event is still built, with a null
                // activityDefinition.
                if (activityDefinition == null) {
                    Logger.d("Activity definition not found for eventId: ${jsonModel.event_id}")
                }
                val externalLink = jsonModel.external_link?.let { externalLinkJsonModel ->
                    ScheduleEvent.ExternalLink(
                        title = externalLinkJsonModel.title,
                        url = externalLinkJsonModel.url,
                        isVisibleBeforeBooking = externalLinkJsonModel.is_visible_before_booking
                    )
                }

                val instructors = jsonModel.instructors.map { instructorModel ->
                    instructorModel.user_id
                    // Only member_id (narrowed to Int), name and picture are copied into each
                    // Instructor.
                    ScheduleEvent.Instructor(
                        instructorModel.member_id.toInt(),
                        instructorModel.name,
                        instructorModel.picture
                    )
                }

                // Integer flags count as true only when exactly 1, so joined = 1 gives isJoined
                // true while 0 or 2 give false; hideFromClientView is passed on as a number.
                // event_start, event_end, bookable_from_timestamp and cancel_before_duration go
                // through Timestamp.fromSeconds. The output keeps input order, with one event per
                // model.
                this.add(
                    ScheduleEvent(
                        activityDefinition = activityDefinition,
                        eventId = jsonModel.event_id,
                        attendees = jsonModel.attendees,
                        bookableFromTimestamp = Timestamp.fromSeconds(jsonModel.bookable_from_timestamp),
                        bookableBeforeDuration = jsonModel.bookable_before_duration,
                        classLocation = jsonModel.class_location,
                        location = jsonModel.location,
                        description = jsonModel.description,
                        enoughCredits = jsonModel.enough_credits,
                        eventStart = Timestamp.fromSeconds(jsonModel.event_start),
                        eventEnd = Timestamp.fromSeconds(jsonModel.event_end),
                        hideParticipantsAmount = jsonModel.hide_participants_amount == 1,
                        isFull = jsonModel.is_full,
                        isInstructorPic = jsonModel.is_instructor_pic,
                        maxAttendees = jsonModel.max_attendees,
                        onlyManagersBookMembers = jsonModel.only_managers_book_members == 1,
                        serviceCost = jsonModel.service_cost,
                        serviceName = jsonModel.service_name,
                        isTooLate = jsonModel.too_late,
                        isJoined = jsonModel.joined == 1,
                        canJoinWaitingList = jsonModel.can_join_waiting_list,
                        isJoinable = jsonModel.joinable == 1,
                        isDeleted = jsonModel.deleted == 1,
                        hideFromClientView = jsonModel.hide_from_client_view,
                        cancelBeforeDuration = Timestamp.fromSeconds(jsonModel.cancel_before_duration),
                        cancelTimeMsg = jsonModel.cancel_time_msg,
                        isRefundable = jsonModel.is_refundable,
                        scheduleId = jsonModel.schedule_id,
                        instructors = instructors,
                        externalLink = externalLink,
                        covid19BookingWarningEnabled = jsonModel.covid19_booking_warning_enabled
                    )
                )
            }
        }
    }
}
