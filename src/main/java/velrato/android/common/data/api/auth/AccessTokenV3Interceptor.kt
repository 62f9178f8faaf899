/*
 * Sets a Bearer Authorization header on each request that passes through this OkHttp interceptor.
 * When the OAuth interactor reports that it is authorized, its token is used. Otherwise the token
 * cached in prefs is used if the validator accepts it. If it does not, a blocking refresh runs,
 * and that refresh stores the new token under the same prefs key that this interceptor reads.
 */
package velrato.android.common.data.api.auth

import android.content.Context
import velrato.android.common.VelratoAppBase
import velrato.android.networking.factory.interceptor.AccessTokenValidator
import velrato.android.vg_oauth.domain.networking.VgOauthAccessTokenInteractor
import okhttp3.Interceptor
import okhttp3.Response

class AccessTokenV3Interceptor(
        private val refreshInteractor: FitzoneAccessTokenV3RefreshInteractor,
        context: Context,
        useStaging: Boolean
) : Interceptor {

    private val oauthInteractor = VgOauthAccessTokenInteractor.getInstance(context, useStaging)

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val accessToken = if (oauthInteractor.isAuthorized()) {
            oauthInteractor.getAccessToken()
        } else {
            val currentAccessToken = VelratoAppBase.prefs.getString("profile.heart_rate_access_token")
            if (currentAccessToken == null || !AccessTokenValidator.isAccessTokenValid(currentAccessToken)) {
                // A failed refresh gives "", so the header is sent as "Bearer " with no token.
                refreshInteractor.refreshToken() ?: ""
            } else {
                currentAccessToken
            }
        }
        builder.header("Authorization", "Bearer $accessToken")
        return chain.proceed(builder.build())
    }
}
