/*
 * A single callback for when re-authentication has been given up.
 */
package velrato.android.networking.factory

/**
 * Told when the user could not be signed in again (the token refresh and the login both failed).
 */
interface AuthFailedListener {
    fun onAuthFailed()
}
