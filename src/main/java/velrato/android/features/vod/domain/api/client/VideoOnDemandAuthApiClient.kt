/*
 * Retrofit token request: FormUrlEncoded sends the four values as form fields named grant_type,
 * scope, client_id and client_secret. The caller chooses every value, so the grant type is not
 * fixed here.
 */
package velrato.android.features.vod.domain.api.client

import velrato.android.networking.api.response.KeyCloakTokenResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The video-on-demand sign-in: an OAuth token for the app's client.
 */
interface VideoOnDemandAuthApiClient {

    @FormUrlEncoded
    @POST("connect/token")
    suspend fun getToken(
        @Field("grant_type") grantType: String,
        @Field("scope") scope: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<KeyCloakTokenResponse>
}
