/*
 * Both methods suspend, so callers must run them inside a coroutine or another suspend function.
 */
package velrato.android.common.data.session

/**
 * Ends the signed-in user's session. logout signs out on the server side too and leaves the app
 * at its start screen; remove only drops the local session (stored user, tokens and data).
 */
interface SessionHandler {

    suspend fun logout()

    suspend fun remove()
}
