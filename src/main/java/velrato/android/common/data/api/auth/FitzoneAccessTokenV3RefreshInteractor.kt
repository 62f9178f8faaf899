/*
 * Fetches a new access token synchronously and caches it in prefs under the key the V3 interceptor
 * reads, then returns it, or null.
 */
package velrato.android.common.data.api.auth

import velrato.android.common.VelratoAppBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class FitzoneAccessTokenV3RefreshInteractor(private val retrieveInteractor: AccessTokenV3RetrieveInteractor) {

    fun refreshToken(): String? {
        // Blocks the calling thread until the token request has completed
        val accessToken = runBlocking(Dispatchers.IO) {
            val authTokenResponse = retrieveInteractor.retrieveToken()
            // The result is null when the response failed, the body is missing or access_token is
            // missing.
            val newAccessToken = if (authTokenResponse.isSuccessful) {
                authTokenResponse.body()
            } else {
                null
            }?.access_token

            // A failed refresh leaves the previously stored token in place.
            if (newAccessToken != null) {
                VelratoAppBase.prefs.putString("profile.heart_rate_access_token", newAccessToken)
            }
            return@runBlocking newAccessToken
        }
        return accessToken
    }
}
