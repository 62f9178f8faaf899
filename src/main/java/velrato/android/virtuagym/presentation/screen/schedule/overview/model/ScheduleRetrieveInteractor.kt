/*
 * Turns a club id and two day timestamps into the schedule events of that span by calling the
 * injected requester's schedule API and unwrapping the response.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.schedule.jsonmodel.SchedeleEventJsonModelRetroFit
import velrato.android.virtuagym.domain.api.schedule.requester.ScheduleRequester
import retrofit2.HttpException
import javax.inject.Inject

/**
 * Fetches the club's schedule events between two days.
 */
class ScheduleRetrieveInteractor @Inject constructor() {

    /**
     * Filled by injection after construction; calling retrieveEvents before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var scheduleRequester: ScheduleRequester

    /**
     * Both days are taken whole: from the start of [from] to the end of [to]. A failed request
     * throws.
     */
    suspend fun retrieveEvents(clubId: Long, from: Timestamp, to: Timestamp): List<SchedeleEventJsonModelRetroFit> {
        val response = scheduleRequester.retrofitApiClient.scheduleApi
            .getEventsInRange(clubId, from.startOfDay().toSeconds(), to.endOfDay().toSeconds())
        if (!response.isSuccessful) throw HttpException(response)
        // A successful response with no body or no result gives an empty list, never null.
        return response.body()?.result.orEmpty()
    }
}
