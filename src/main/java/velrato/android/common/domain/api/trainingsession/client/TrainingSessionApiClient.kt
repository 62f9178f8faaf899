/*
 * Retrofit suspend client for reading and writing a user's training sessions, with the club and
 * the user as path segments.
 */
package velrato.android.common.domain.api.trainingsession.client

import velrato.android.common.domain.api.trainingsession.requestbody.TrainingSessionPutRequestBody
import velrato.android.common.domain.api.trainingsession.response.TrainingSessionGetResponse
import velrato.android.common.domain.api.trainingsession.response.TrainingSessionPutResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Training sessions service of the microservices gateway.
 */
interface TrainingSessionApiClient {
    /**
     * A delta read: only sessions changed since syncFrom, one page of perPage items at a time; all
     * five values are non-null and always sent. The write below takes its userId as an Int, while
     * this read takes a Long.
     */
    @GET("clubs/{club_id}/users/{user_id}/training-sessions")
    suspend fun getTrainingSessionsAsync(
        @Path("club_id") clubId: Long,
        @Path("user_id") userId: Long,
        @Query("sync_from") syncFrom: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
    ): Response<TrainingSessionGetResponse>

    /**
     * Creates or replaces the session with the body's guid.
     */
    @PUT("clubs/{club_id}/users/{user_id}/training-sessions")
    suspend fun putTrainingSessionAsync(
        @Path("club_id") clubId: Long,
        @Path("user_id") userId: Int,
        @Body body: TrainingSessionPutRequestBody,
    ): Response<TrainingSessionPutResponse>
}
