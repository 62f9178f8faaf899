/*
 * Obtains a fresh access token. It first calls the refresh endpoint on the primary Retrofit
 * instance. If that response is unsuccessful, it logs in again with stored email credentials
 * through the secondary instance. Either success stores the access token in AuthTokenInteractor,
 * plus the refresh token when one is present, and returns the access token. A failed re-login
 * notifies AuthFailedListener. Every other outcome returns null.
 */
package velrato.android.networking.factory.model

import velrato.android.networking.api.auth.AuthV2ApiClient
import velrato.android.networking.api.auth.LoginRequestBody
import velrato.android.networking.api.auth.UserCredentials
import velrato.android.networking.factory.AuthFailedListener
import velrato.android.networking.factory.AuthTokenInteractor
import velrato.android.networking.factory.RetrofitFactory

/**
 * Handles interaction with the API regarding token refresh.
 */
class TokenRefreshInteractor constructor(
    private val authFailedListener: AuthFailedListener,
    private val authTokenInteractor: AuthTokenInteractor,
    private val userCredentials: UserCredentials,
    private val retrofitVariants: RetrofitFactory.RetrofitVariants
) {

    /**
     * Calls execute(), so it blocks the calling thread. Both Retrofit variants must be non-null
     * when used, or !! throws.
     */
    fun refreshAccessToken2(): String? {
        var loginResponse = retrofitVariants.primaryRetrofit!!.create(AuthV2ApiClient::class.java)
            .refreshAccessToken().execute()

        // A successful refresh with an empty body skips the re-login and falls through to the
        // final return null.
        if (loginResponse.isSuccessful) {
            loginResponse.body()?.let { loginResult ->
                authTokenInteractor.setAccessToken(loginResult.accessToken)
                // The stored refresh token is replaced only when the response includes one;
                // otherwise the old one is kept.
                loginResult.refreshToken?.let {
                    authTokenInteractor.setRefreshToken(it)
                }
                return loginResult.accessToken
            }
        } else {
            // Re-login is tried only for email logins; otherwise loginResponse becomes null and
            // the method returns null without calling the listener.
            loginResponse = userCredentials.takeIf {
                it.isLoggedInWithEmail
            }?.let {
                // Login using email and password
                val loginRequestBody = LoginRequestBody(
                    username = it.username!!,
                    password = it.password!!,
                    privateClubGroupId = it.dataSegregatedClubId ?: 0)
                // Username and password must be non-null here or !! throws; a missing club id is
                // sent as 0.
                retrofitVariants.secondaryRetrofit!!.create(AuthV2ApiClient::class.java)
                    .login(loginRequestBody)
            }?.execute()

            // Login was a success log the user back in
            loginResponse?.let {
                (if (it.isSuccessful) {
                    loginResponse.body()?.let { loginResult ->
                        authTokenInteractor.setAccessToken(loginResult.accessToken)
                        loginResult.refreshToken?.let {
                            authTokenInteractor.setRefreshToken(it)
                        }
                        return loginResult.accessToken
                    }
                } else {
                    // Only an unsuccessful re-login reaches the listener; an unsuccessful refresh
                    // by itself does not.
                    authFailedListener.onAuthFailed()
                    null
                })
            }
        }
        return null
    }
}
