/*
 * Adds a bearer Authorization header to every request passing through. Refresh calls carry the
 * refresh token. All other calls carry the stored access token, which is refreshed first if
 * AccessTokenValidator rejects it.
 */
package velrato.android.networking.factory.interceptor

import velrato.android.common.data.api.auth.AccessTokenV2Interactor
import velrato.android.networking.factory.AuthTokenInteractor
import velrato.android.networking.factory.model.TokenRefreshInteractor
import okhttp3.Interceptor
import okhttp3.Response

class AccessTokenV2Interceptor(
  accessTokenV2Interactor: AccessTokenV2Interactor,
  private val tokenRefreshInteractor: TokenRefreshInteractor
) : Interceptor {

  private val authTokenInteractor: AuthTokenInteractor = accessTokenV2Interactor

  override fun intercept(chain: Interceptor.Chain): Response {
    val requestInit = chain.request()
    var authToken = ""
    // Refresh calls skip access token validation.
    if (requestInit.url.toString().endsWith("auth/refresh")) {
      authToken = authTokenInteractor.getRefreshToken()
    } else {
      // A token that can't be parsed also counts as invalid, so it triggers a refresh.
      authToken = authTokenInteractor.getAccessToken()
      if (!AccessTokenValidator.isAccessTokenValid(authToken)) {
        // An empty token is sent when the refresh fails.
        authToken = tokenRefreshInteractor.refreshAccessToken2() ?: ""
      }
    }

    val request = requestInit.newBuilder().run {
      // header() replaces any Authorization value already on the request, so this token is the one
      // sent.
      header("Authorization", "Bearer $authToken")
      build()
    }
    return chain.proceed(request)
  }
}
