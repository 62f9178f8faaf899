/*
 * Adds an "access_token" query parameter to each outgoing OkHttp request. The token comes from the
 * OAuth interactor when it reports authorization. Otherwise it comes from a stored preference,
 * which is replaced through the refresh interactor when it is missing or fails validation.
 */
package velrato.android.features.devices.domain.api.heartrate.auth.interceptor

import android.content.Context
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.auth.FitzoneAccessTokenV3RefreshInteractor
import velrato.android.networking.factory.interceptor.AccessTokenValidator
import velrato.android.vg_oauth.domain.networking.VgOauthAccessTokenInteractor
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class FitzoneSocketAccessTokenInterceptor(
    private val refreshInteractor: FitzoneAccessTokenV3RefreshInteractor,
    context: Context,
    isStaging: Boolean
) : Interceptor {

    private val vgOauthAccessTokenInteractor: VgOauthAccessTokenInteractor =
        VgOauthAccessTokenInteractor.getInstance(context, isStaging)

    override fun intercept(chain: Interceptor.Chain): Response {
        var accessTokenValue: String? = VelratoAppBase.getPrefs()
            .getString("profile.heart_rate_access_token")

        // OAuth authorization takes priority, so its token is used even when a valid stored token
        // exists.
        if (vgOauthAccessTokenInteractor.isAuthorized()) {
            accessTokenValue = vgOauthAccessTokenInteractor.getAccessToken()
        } else if (accessTokenValue == null || !AccessTokenValidator.isAccessTokenValid(accessTokenValue)) {
            // The refresh is called inline for this request. A null result becomes an empty
            // string, so the request still goes out with an empty token parameter.
            accessTokenValue = refreshInteractor.refreshToken() ?: ""
        }

        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        // Appends the token as a query parameter, keeping any query the URL already has.
        requestBuilder.url(
            originalRequest.url.newBuilder()
                .addEncodedQueryParameter("access_token", accessTokenValue)
                .build()
        )

        return chain.proceed(requestBuilder.build())
    }
}
