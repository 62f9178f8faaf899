/*
 * Retrofit suspend client for a club's schedule: its filter options and its events within a time
 * range.
 */
package velrato.android.common.domain.api.schedule.client

import velrato.android.common.domain.api.schedule.response.ScheduleEventRangeGetResponse
import velrato.android.common.domain.api.schedule.response.ScheduleFilterGetResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The filter options use the v1 path while the events use v0; the club id is a path segment in
 * both. Both bounds of the event range are always sent, as they are non-null.
 */
interface ScheduleApiClient {
    /**
     * The schedules, activities, instructors and locations the club's schedule can be filtered on.
     */
    @GET("v1/club/{club_id}/schedule_filter_settings")
    suspend fun getScheduleFilterOptions(@Path("club_id") clubId: Long): Response<ScheduleFilterGetResponse>

    /**
     * The club's events from [start] to [end] (epoch seconds).
     */
    @GET("v0/club/{club_id}/events")
    suspend fun getEventsInRange(
        @Path("club_id") clubId: Long,
        @Query("timestamp_start") start: Long,
        @Query("timestamp_end") end: Long
    ): Response<ScheduleEventRangeGetResponse>
}
