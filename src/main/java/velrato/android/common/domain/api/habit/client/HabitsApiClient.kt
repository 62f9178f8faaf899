/*
 * Retrofit suspend client for reading and writing a user's habits through the gateway: a paged
 * delta read, a create and an update by guid. Every path has a club_id and then a user_id segment,
 * each filled by the parameter annotated with that name, whatever the Kotlin parameter is called.
 */
package velrato.android.common.domain.api.habit.client

import velrato.android.common.domain.api.habit.requestbody.HabitPutRequestBody
import velrato.android.common.domain.api.habit.requestbody.HabitRequestBody
import velrato.android.common.domain.api.habit.response.HabitListGetResponse
import velrato.android.common.domain.api.habit.response.HabitPostResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Habits service of the microservices gateway. The first id is the club the request runs in, the
 * second the user whose habits are read or written (callers pass them as userId and
 * habitRequestClubId/targetUserId, in that order).
 */
interface HabitsApiClient {
    /**
     * Only habits changed since lastSyncTime are asked for, one page of per_page items at a time.
     */
    @GET("clubs/{club_id}/users/{user_id}/habits")
    suspend fun getHabitsAsync(
        @Path("club_id") userId: Long,
        @Path("user_id") habitRequestClubId: Long,
        @Query("sync_from") lastSyncTime: Long,
        @Query("page") page: Int,
        @Query("per_page") per_page: Int,
    ): Response<HabitListGetResponse>

    @POST("clubs/{club_id}/users/{user_id}/habits")
    suspend fun postHabitAsync(
        @Body body: HabitRequestBody,
        @Path("club_id") userId: Long,
        @Path("user_id") targetUserId: Long,
    ): Response<HabitPostResponse>

    /**
     * The guid segment picks the habit to update; with Unit no body is read, so only the status
     * counts.
     */
    @PUT("clubs/{club_id}/users/{user_id}/habits/{guid}")
    suspend fun putHabitAsync(
        @Body body: HabitPutRequestBody,
        @Path("club_id") userId: Long,
        @Path("user_id") targetUserId: Long,
        @Path("guid") guid: String,
    ): Response<Unit>
}
