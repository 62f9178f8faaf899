/*
 * Requests a token from the auth service using a password grant built from the stored credentials,
 * the service type's client id and scope, and the staging flag.
 */
package velrato.android.common.data.api.auth

import velrato.android.networking.api.ApiResourcesMicroservices
import velrato.android.networking.api.auth.AuthV3ApiClient
import velrato.android.networking.api.auth.UserCredentials
import velrato.android.networking.api.response.KeyCloakTokenResponse
import velrato.android.networking.factory.OkHttpClientFactory
import retrofit2.Response

class AccessTokenV3RetrieveInteractor(
    val credentials: UserCredentials,
    val serviceType: ApiResourcesMicroservices.ServiceType,
    private val useStaging: Boolean
) {

    /**
     * Built on the first retrieveToken call and reused after that, against the auth base URL
     * chosen by the staging flag.
     */
    private val authApiClient: AuthV3ApiClient by lazy {
        val authBaseUrl = ApiResourcesMicroservices.getAuthBaseUrl(useStaging)
        OkHttpClientFactory.createRetrofit(authBaseUrl).create(AuthV3ApiClient::class.java)
    }

    suspend fun retrieveToken(): Response<KeyCloakTokenResponse> {
        val authClientId = ApiResourcesMicroservices.getAuthClientId(serviceType, useStaging)
        // Both credentials must be set; a null username or password throws here, before any
        // request is made.
        val username = credentials.username!!
        val password = credentials.password!!
        return authApiClient.getToken(
            username,
            password,
            serviceType.authScope.let { if (it.isNullOrBlank()) null else it },
            authClientId,
            "password"
        )
    }
}
