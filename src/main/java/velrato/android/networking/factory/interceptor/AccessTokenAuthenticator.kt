/*
 * Retries an unauthorized request with a fresh bearer token when OkHttp asks for authentication.
 * The token is read once before taking the lock and again inside it. If another thread refreshed
 * in the meantime, the request is retried with that newer token. Otherwise one refresh is tried
 * under the lock, so concurrent failures don't each refresh.
 */
package velrato.android.networking.factory.interceptor

import velrato.android.common.data.api.auth.AccessTokenV2Interactor
import velrato.android.networking.factory.AuthTokenInteractor
import velrato.android.networking.factory.model.TokenRefreshInteractor
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class AccessTokenAuthenticator(
  accessTokenV2Interactor: AccessTokenV2Interactor,
  private val tokenRefreshInteractor: TokenRefreshInteractor
) : Authenticator {

  private val authTokenInteractor: AuthTokenInteractor = accessTokenV2Interactor
  private val authorizationHeader = "Authorization"

  override fun authenticate(route: Route?, response: Response): Request? {
    val existingToken = authTokenInteractor.getAccessToken()
    synchronized(this) {
      val validToken = authTokenInteractor.getAccessToken()

      val hasAuthorizationHeaderError = response.request.header(authorizationHeader) != null
      val isRefreshingToken = response.request.url.toString().endsWith("auth/refresh")
      val isLoggingIn = response.request.url.toString().endsWith("auth/login")
      // Returning null tells OkHttp to give up. Requests sent without an Authorization header, and
      // the refresh and login calls themselves, are never retried.
      if (!hasAuthorizationHeaderError || isRefreshingToken || isLoggingIn) {
        return null
      }

      return when {
        validToken != existingToken -> buildAuthenticatedRequest(validToken, response)
        // After a successful refresh, the token is read again from the interactor rather than
        // taken from the refresh call's return value.
        tokenRefreshInteractor.refreshAccessToken2() != null -> buildAuthenticatedRequest(
            authTokenInteractor.getAccessToken(),
            response
        )
        else -> null
      }
    }
  }

  private fun buildAuthenticatedRequest(
      validToken: String,
      response: Response
  ): Request {
    return response.request.newBuilder().run {
      header(authorizationHeader, "Bearer $validToken")
      build()
    }
  }
}
