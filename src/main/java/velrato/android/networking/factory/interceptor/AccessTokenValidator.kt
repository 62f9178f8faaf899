/*
 * Decides whether a JWT-shaped access token is still unexpired by reading its exp claim.
 */
package velrato.android.networking.factory.interceptor

import android.os.Build
import android.util.Base64
import kotlin.text.Charsets
import org.json.JSONObject

object AccessTokenValidator {

    fun isAccessTokenValid(accessToken: String): Boolean {
        val parsedJwt = accessToken.split(".")

        // Anything that is not exactly three dot-separated parts, fails to decode, or lacks a
        // numeric exp yields null, and so false.
        val expiryClaim: Long? = if (parsedJwt.count() == 3) {
            try {
                // Below API 26 java.util.Base64 is unavailable, so the Android decoder is used
                // instead.
                val jsonPayload = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    String(Base64.decode(parsedJwt[1], Base64.URL_SAFE), Charsets.UTF_8)
                } else {
                    String(
                        java.util.Base64
                            .getUrlDecoder()
                            .decode(parsedJwt[1]),
                        Charsets.UTF_8
                    )
                }
                val expClaim = JSONObject(jsonPayload).getLong("exp")

                expClaim
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        expiryClaim?.let {
            // exp is in seconds, so the clock is divided by 1000. A token whose exp equals the
            // current second already counts as invalid.
            return (it > (System.currentTimeMillis() / 1000))
        }
        return false
    }
}
