/*
 * Declares the Retrofit endpoints that read and replace the user's settings, each scoped by an
 * optional club id.
 */
package velrato.android.common.domain.api.usersettings.client

import velrato.android.common.domain.api.usersettings.requestbody.UserSettingsRequestBody
import velrato.android.common.domain.api.usersettings.response.UserSettingsGetResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * User Settings API client.
 */
interface UserSettingsApiClient {
    /**
     * Because the result is a Response, a non-2xx status is not thrown and callers must check it,
     * and a null clubId leaves the parameter out.
     */
    @GET("v1/user/settings")
    suspend fun get(
        @Query("sync_from", encoded = true) syncFrom: Long,
        @Query("club_id", encoded = true) clubId: Long?,
    ): Response<UserSettingsGetResponse>

    /**
     * The reply body is discarded, so only the status tells whether the update succeeded.
     */
    @PUT("v1/user/settings")
    suspend fun put(
        @Body body: UserSettingsRequestBody,
        @Query("club_id", encoded = true) clubId: Long?,
    ): Response<Void>
}
