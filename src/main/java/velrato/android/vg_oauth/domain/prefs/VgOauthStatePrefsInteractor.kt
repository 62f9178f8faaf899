/*
 * Persists AppAuth's AuthState as JSON in private SharedPreferences and serves it from an
 * in-memory copy. getState loads once and returns the cached object after that, and each update
 * method mutates that same object before saveAuthState writes it back. Instances are shared
 * through a weakly held process-wide reference that getInstance refills once collected.
 */
package velrato.android.vg_oauth.domain.prefs

import android.content.Context
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse
import org.json.JSONException
import velrato.android.logging.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps the OAuth sign-in state (AppAuth's AuthState: tokens, their expiry, the last authorization)
 * in the app's preferences, so the sign-in survives a restart.
 */
class VgOauthStatePrefsInteractor(context: Context) {

    private val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private var cachedState: AuthState? = null

    @Synchronized
    fun getState(): AuthState {
        cachedState?.let { return it }
        val json = preferences.getString(KEY_STATE, null)
        // A missing or unreadable saved state becomes a fresh AuthState instead of failing; the
        // unreadable JSON stays in preferences until the next save.
        val state = if (json == null) {
            AuthState()
        } else {
            try {
                AuthState.jsonDeserialize(json)
            } catch (exception: JSONException) {
                Logger.recordException(exception)
                AuthState()
            }
        }
        cachedState = state
        return state
    }

    fun getAuthState(): AuthState = getState()

    @Synchronized
    fun saveAuthState(state: AuthState): AuthState {
        // apply writes asynchronously, while the cache is updated at once, so readers in this
        // process see the new state immediately.
        preferences.edit().putString(KEY_STATE, state.jsonSerializeString()).apply()
        cachedState = state
        return state
    }

    fun updateAfterAuthorization(response: AuthorizationResponse?, exception: AuthorizationException?): AuthState {
        val state = getState()
        // Mutates the cached object itself, so earlier holders of it see the change too; the save
        // then rewrites the whole JSON.
        state.update(response, exception)
        return saveAuthState(state)
    }

    fun updateAfterTokenResponse(response: TokenResponse?, exception: AuthorizationException?): AuthState {
        val state = getState()
        state.update(response, exception)
        return saveAuthState(state)
    }

    /** Forgets the sign-in. */
    fun clear(): AuthState = saveAuthState(AuthState())

    companion object {
        private const val PREFS_NAME = "VgOauthState"
        private const val KEY_STATE = "state"

        // Weakly held, so an unused instance can be collected; the next getInstance builds a new
        // one that reloads from preferences.
        @JvmField
        val instance: AtomicReference<WeakReference<VgOauthStatePrefsInteractor>> = AtomicReference(WeakReference(null))

        @JvmStatic
        fun getInstance(context: Context): VgOauthStatePrefsInteractor {
            var interactor = instance.get().get()
            if (interactor == null) {
                // The application context keeps the instance from holding an activity.
                interactor = VgOauthStatePrefsInteractor(context.applicationContext)
                instance.set(WeakReference(interactor))
            }
            return interactor
        }

        @JvmStatic
        fun get(context: Context): VgOauthStatePrefsInteractor = getInstance(context)
    }
}
