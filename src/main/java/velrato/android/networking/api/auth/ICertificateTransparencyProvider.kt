/*
 * Reports which non-production backend is selected; when both flags are false, neither is.
 */
package velrato.android.networking.api.auth

/**
 * Tells the certificate transparency check which backend the app talks to: the test and acceptance
 * backends are not checked.
 */
interface ICertificateTransparencyProvider {

    fun useTest(): Boolean

    fun useAcceptance(): Boolean
}
