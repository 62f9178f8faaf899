/*
 * Retrofit suspend client that reads and changes the user's support access setting for a club.
 */
package velrato.android.common.domain.api.supportaccess.client

import velrato.android.common.domain.api.supportaccess.response.SupportAccessGetResponse
import velrato.android.common.presentation.screen.grantaccess.requestbody.SupportAccessRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Whether, and until when, the club's support staff may act in the user's account.
 */
interface SupportAccessApiClient {
    @GET("v1/club/{club_id}/support_access_settings")
    suspend fun get(@Path("club_id") clubId: Long): Response<SupportAccessGetResponse>

    /**
     * The answer to a change is parsed as the same type as a read, so the updated setting can be
     * taken from it without another GET.
     */
    @PUT("v1/club/{club_id}/support_access_settings")
    suspend fun put(
        @Path("club_id") clubId: Long,
        @Body body: SupportAccessRequestBody,
    ): Response<SupportAccessGetResponse>
}
