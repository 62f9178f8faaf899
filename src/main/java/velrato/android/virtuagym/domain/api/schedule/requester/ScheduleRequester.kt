/*
 * Holds no logic of its own: it is built through its @Inject constructor, and its parser, date
 * formatter and Retrofit client are then set as injected fields.
 */
package velrato.android.virtuagym.domain.api.schedule.requester

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventDetailApiResponseParser
import javax.inject.Inject

/**
 * Sends the club schedule requests (see the schedule requests and parsers beside it): the
 * legacy API client for the schedule and its events, the Retrofit client for the newer ones.
 */
class ScheduleRequester @Inject constructor() : ApiRequester() {

    /**
     * These are lateinit, so reading any of them before injection throws.
     */
    @Inject lateinit var eventDetailApiResponseParser: ScheduleEventDetailApiResponseParser
    @Inject lateinit var dateFormatter: DateFormatter
    @Inject lateinit var retrofitApiClient: RetrofitApiClient
}
