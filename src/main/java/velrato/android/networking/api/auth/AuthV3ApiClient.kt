/*
 * Retrofit interface for the OpenID Connect token endpoint: getToken posts the credentials, scope,
 * client id and grant type as form fields. It returns the raw Response, so the caller checks the
 * status before reading the KeyCloakTokenResponse body.
 */
package velrato.android.networking.api.auth

import velrato.android.networking.api.response.KeyCloakTokenResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthV3ApiClient {
    @FormUrlEncoded
    @POST("auth/realms/fitplatform/protocol/openid-connect/token")
    suspend fun getToken(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("scope") scope: String?,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String
    ): Response<KeyCloakTokenResponse>
}
