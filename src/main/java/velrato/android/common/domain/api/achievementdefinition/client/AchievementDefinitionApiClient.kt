/*
 * Retrofit interface for achievement definitions; the suspend call returns the raw Response, so
 * callers check its status and body themselves.
 */
package velrato.android.common.domain.api.achievementdefinition.client

import velrato.android.common.domain.api.achievementdefinition.reponse.AchievementDefinitionGetResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AchievementDefinitionApiClient {
    /**
     * The definitions changed since the given time (seconds; 0 gives all of them).
     */
    @GET("v0/achievement/definition")
    suspend fun get(@Query("sync_from") syncFrom: Long): Response<AchievementDefinitionGetResponse>
}
