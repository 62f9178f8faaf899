/*
 * Loads one scheduled event from the club schedule API, turns it into the app's ScheduleEvent
 * model, and sends the request that books the user on an event. requestEvent chains three steps:
 * the GET request through scheduleRequester, parsing of the response into JSON models, and a local
 * lookup of the activity definition by the event's activityId, before toScheduleEvent builds the
 * model. Both collaborators are field-injected lateinit properties. Calling a method before
 * injection has filled them throws UninitializedPropertyAccessException.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.model

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleDayEventRequestGet
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventJoinApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody
import velrato.android.virtuagym.domain.api.schedule.requester.ScheduleRequester
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper
import javax.inject.Inject
import rx.Single

/**
 * Fetches one club event with its details and books the user on it.
 */
class ScheduleEventRetrieveInteractor @Inject constructor() {

    /**
     * Besides sending requests, this requester also supplies the parser for event detail
     * responses, so sending and parsing go through the same object.
     */
    @Inject lateinit var scheduleRequester: ScheduleRequester
    @Inject lateinit var scheduleEventMapper: ScheduleEventMapper

    /**
     * The event is joined with its activity definition, when that definition is stored locally.
     */
    fun requestEvent(eventGuid: String, clubId: Long): Single<ScheduleEvent> =
        scheduleRequester.sendRequest(ScheduleDayEventRequestGet(clubId, eventGuid))
            .map(ParseApiResponseToJsonModels(scheduleRequester.eventDetailApiResponseParser))
            .flatMap { jsonModels ->
                val jsonModel = jsonModels.first()
                // Only the first parsed model is used, and an empty list makes first() throw,
                // which ends the Single with an error. The lookup gets a one-element list of ids.
                // firstOrNull gives a null definition when nothing is stored, and the model
                // accepts that null.
                scheduleEventMapper.activityDefinitionRepository.findAllByRemoteId(arrayListOf(jsonModel.activityId.toLong()))
                    .map { definitions -> toScheduleEvent(jsonModel, definitions.firstOrNull()) }
            }

    /**
     * The join body is built with no arguments, and the returned Single has no schedulers applied
     * here, so threading is left to the caller.
     */
    fun joinEvent(eventGuid: String, clubId: Long): Single<ApiResponse> =
        scheduleRequester.sendRequest(ScheduleEventJoinApiRequestPut(eventGuid, clubId, ScheduleEventJoinRequestBody()))

    /**
     * Integer flags count as true only when they equal exactly 1: joined = 1 gives isJoined true,
     * while 0 or 2 gives false. Times go through Timestamp.fromSeconds, so a value of 3600 means
     * one hour after the epoch. location is always null here, and a missing externalLink stays
     * null.
     */
    fun toScheduleEvent(jsonModel: ScheduleEventJsonModel, activityDefinition: ActivityDefinition?) = ScheduleEvent(
        activityDefinition = activityDefinition,
        eventId = jsonModel.eventId,
        attendees = jsonModel.attendees,
        bookableFromTimestamp = Timestamp.fromSeconds(jsonModel.bookableFromTimestamp.toLong()),
        bookableBeforeDuration = jsonModel.bookableBeforeDuration,
        classLocation = jsonModel.classLocation,
        location = null,
        description = jsonModel.description,
        enoughCredits = jsonModel.enoughCredits,
        eventStart = Timestamp.fromSeconds(jsonModel.eventStart.toLong()),
        eventEnd = Timestamp.fromSeconds(jsonModel.eventEnd.toLong()),
        hideParticipantsAmount = jsonModel.hideParticipantsAmount == 1,
        isFull = jsonModel.isFull,
        isInstructorPic = jsonModel.isInstructorPic,
        maxAttendees = jsonModel.maxAttendees,
        onlyManagersBookMembers = jsonModel.onlyManagersBookMembers == 1,
        serviceCost = jsonModel.serviceCost,
        serviceName = jsonModel.serviceName,
        isTooLate = jsonModel.isTooLate,
        isJoined = jsonModel.joined == 1,
        canJoinWaitingList = jsonModel.canJoinWaitingList,
        isJoinable = jsonModel.joinable == 1,
        isDeleted = jsonModel.deleted == 1,
        hideFromClientView = jsonModel.hideFromClientView,
        cancelBeforeDuration = Timestamp.fromSeconds(jsonModel.cancelBeforeDuration.toLong()),
        cancelTimeMsg = jsonModel.cancelTimeMsg,
        isRefundable = jsonModel.isRefundable,
        scheduleId = jsonModel.scheduleId,
        instructors = jsonModel.instructors.map { ScheduleEvent.Instructor(it.memberId.toInt(), it.name, it.picture) },
        externalLink = jsonModel.externalLink?.let { ScheduleEvent.ExternalLink(it.title, it.url, it.isVisibleBeforeBooking) },
        covid19BookingWarningEnabled = jsonModel.covid19BookingWarningEnabled
    )
}
