package velrato.android.common.domain.api.schedule.client

import velrato.android.common.domain.api.schedule.response.ScheduleFilterGetResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ScheduleApiClient {
    /**
     * The schedules, activities, instructors and locations the club's schedule can be filtered on.
     */
    @GET("v1/club/{club_id}/schedule_filter_settings")
    suspend fun getScheduleFilterOptions(@Path("club_id") clubId: Long): Response<ScheduleFilterGetResponse>
}
