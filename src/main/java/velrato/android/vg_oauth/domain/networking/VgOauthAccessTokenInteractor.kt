/*
 * Supplies an OAuth access token from stored auth state, refreshing it over HTTP first when that
 * state says a refresh is needed. getAccessToken, and the accessToken property that calls it,
 * blocks the caller and holds a mutex so only one refresh runs at a time per instance, then reads
 * the token back from VgOauthStatePrefsInteractor. A refresh posts the stored refresh token
 * through a Retrofit client, turns the reply into an AppAuth TokenResponse and saves the updated
 * state. Instances are shared through a weakly held companion reference.
 */
package velrato.android.vg_oauth.domain.networking

import android.content.Context
import com.google.gson.Gson
import velrato.android.logging.Logger
import velrato.android.networking.api.ApiResourcesMicroservices
import velrato.android.networking.factory.OkHttpClientFactory
import velrato.android.vg_oauth.domain.api.VgOauthApiClient
import velrato.android.vg_oauth.domain.prefs.VgOauthStatePrefsInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.openid.appauth.TokenResponse
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class VgOauthAccessTokenInteractor(private val context: Context, private val isStaging: Boolean) {

    private val mutex = Mutex()

    companion object {
        // Held weakly, so once no caller keeps the instance it can be collected and the next
        // getInstance call builds a new one.
        private val instanceRef = AtomicReference(WeakReference<VgOauthAccessTokenInteractor>(null))

        // When a live instance exists it is returned as is, and the given context and isStaging
        // are not used.
        fun getInstance(context: Context, isStaging: Boolean): VgOauthAccessTokenInteractor {
            var instance = instanceRef.get().get()
            if (instance == null) {
                instance = VgOauthAccessTokenInteractor(context, isStaging)
                instanceRef.set(WeakReference(instance))
            }
            return instance
        }
    }

    /**
     * Each call times out after 10 seconds in total, and the base URL is chosen by isStaging once,
     * when the instance is built.
     */
    private val retrofit = run {
        val client = OkHttpClient()
            .newBuilder()
            .apply {
                callTimeout(10, TimeUnit.SECONDS)
            }
            .build()
        Retrofit.Builder()
            .client(client)
            .baseUrl(ApiResourcesMicroservices.getAuthBaseUrl(isStaging))
            .addConverterFactory(OkHttpClientFactory.createMoshiConverterFactory())
            .build()
    }

    fun getAccessToken(): String? {
        // Blocks the calling thread until any refresh finishes; with the mutex, a caller that
        // waited sees the state the previous refresh saved rather than starting its own.
        return runBlocking(Dispatchers.IO) {
            mutex.withLock {
                // A false result yields null, while a 400 or 401 reply counts as true and returns
                // the token already stored.
                if (refreshVgOauthAccessTokenIfNeeded()) {
                    VgOauthStatePrefsInteractor.getInstance(context).getState().accessToken
                } else {
                    null
                }
            }
        }
    }

    /**
     * Renames the JVM getter so it does not clash with the signature of the getAccessToken()
     * function.
     */
    @get:JvmName("accessTokenValue")
    val accessToken: String?
        get() = getAccessToken()

    fun isAuthorized() = VgOauthStatePrefsInteractor.getInstance(context).getState().isAuthorized

    /**
     * Returns true if the token was refreshed, didn't need refreshing in the first place,
     * or the server answered with 400 or 401
     */
    private suspend fun refreshVgOauthAccessTokenIfNeeded(): Boolean {
        if (!VgOauthStatePrefsInteractor.getInstance(context).getState().needsTokenRefresh) {
            // No need to refresh, we're good!
            return true
        }

        val clientId = ApiResourcesMicroservices.getVgAuthClientId(context.resources, isStaging)
        val refreshResponse = retrofit
            .create(VgOauthApiClient::class.java)
            .refreshToken(
                clientId = clientId,
                grantType = "refresh_token",
                refreshToken = VgOauthStatePrefsInteractor.getInstance(context)
                    .getState().refreshToken!!,
                scope = "profile",
            )

        // The returns inside this inline block leave the function directly, so only a thrown
        // exception, such as a null body, is logged and turned into false.
        return runCatching {
            val body = refreshResponse.body()
            // The Moshi-parsed body is written back to JSON with Gson so that
            // TokenResponse.Builder can parse it from a string.
            val json = Gson().toJson(body)
            val tokenRequest = VgOauthStatePrefsInteractor.getInstance(context).getState().createTokenRefreshRequest()

            val updatedAuthStateManager = TokenResponse.Builder(tokenRequest)
            if (refreshResponse.isSuccessful) {
                body!!
                updatedAuthStateManager.fromResponseJsonString(json)
                val updatedState = updatedAuthStateManager.build()
                val prefsInteractor = VgOauthStatePrefsInteractor.getInstance(context)
                val authState = prefsInteractor.getState()
                // Merges the new tokens into the stored state; passing null reports no
                // authorization error.
                authState.update(updatedState, null)
                prefsInteractor.saveAuthState(authState)
                return true
            } else {
                // These codes return without saving anything, so the caller then reads the
                // previously stored token.
                return when (refreshResponse.code()) {
                    // Unauthorized
                    401 -> true
                    // Bad request
                    400 -> true
                    else -> false
                }
            }
        }.onFailure {
            Logger.recordException(it)
        }.getOrDefault(false)
    }
}
