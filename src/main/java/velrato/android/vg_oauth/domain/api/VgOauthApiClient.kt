/*
 * Declares the token refresh for Retrofit as a suspend call returning the raw Response, leaving
 * status handling to the caller.
 */
package velrato.android.vg_oauth.domain.api

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import velrato.android.vg_oauth.domain.api.response.RefreshResponse

/**
 * The sign-in server's token endpoint (the same realm as AuthV3ApiClient), used to trade the
 * refresh token for a new access token.
 */
interface VgOauthApiClient {
    @FormUrlEncoded
    @POST("auth/realms/fitplatform/protocol/openid-connect/token")
    suspend fun refreshToken(
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("scope") scope: String?
    ): Response<RefreshResponse>
}
