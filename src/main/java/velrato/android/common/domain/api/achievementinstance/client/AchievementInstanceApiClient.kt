/*
 * Retrofit interface for the user's achievement instances; each call returns one page as a raw
 * Response, so reading all changes takes repeated calls with the same syncFrom.
 */
package velrato.android.common.domain.api.achievementinstance.client

import velrato.android.common.domain.api.achievementinstance.response.AchievementInstanceGetResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AchievementInstanceApiClient {
    /**
     * The user's achievements changed since syncFrom (seconds), one page at a time.
     */
    @GET("v0/achievement/instance")
    suspend fun get(
        @Query("sync_from") syncFrom: Long,
        @Query("page") page: Int,
    ): Response<AchievementInstanceGetResponse>
}
