/*
 * Adds the stored access token as a Bearer Authorization header to each OkHttp request while the
 * user is authorized; unauthorized requests pass through untouched.
 */
package velrato.android.vg_oauth.domain.networking

import android.content.Context
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class VgOauthAccessTokenInterceptor(context: Context, isStaging: Boolean) : Interceptor {

    companion object {
        /**
         * Holds the last instance weakly, so it can be garbage collected once no client uses it.
         */
        private val instanceRef: AtomicReference<WeakReference<VgOauthAccessTokenInterceptor>> = AtomicReference(WeakReference(null))

        /**
         * Reuses a still-reachable instance and then ignores the given context and flag; check and
         * set are separate steps, so concurrent first calls may build two.
         */
        fun create(context: Context, isStaging: Boolean): VgOauthAccessTokenInterceptor {
            var value = instanceRef.get().get()
            if (value == null) {
                value = VgOauthAccessTokenInterceptor(context, isStaging)
                instanceRef.set(WeakReference(value))
            }
            return value
        }
    }

    val accessTokenInteractor = VgOauthAccessTokenInteractor.getInstance(context, isStaging)

    override fun intercept(chain: Interceptor.Chain): Response {
        return if (accessTokenInteractor.isAuthorized()) {
            val token: String? = accessTokenInteractor.accessToken
            val originalRequest = chain.request()

            return if (token != null && !token.isEmpty()) {
                val builder = originalRequest.newBuilder()
                builder.header("Authorization", "Bearer $token")
                chain.proceed(builder.build())
            } else {

                // An authorized user with a null or empty token gets a local 500 with an empty
                // body, and the request never reaches the network.
                Response.Builder()
                        .code(500)
                        .protocol(Protocol.HTTP_2)
                        .message("token refresh failed.")
                        .body("".toResponseBody(null))
                        .request(originalRequest)
                        .build()
            }
        } else {
            chain.proceed(chain.request())
        }
    }
}
