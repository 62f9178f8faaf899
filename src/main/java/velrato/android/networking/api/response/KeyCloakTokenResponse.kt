/*
 * Holds the three fields of a token response, named exactly as the JSON keys.
 */
package velrato.android.networking.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyCloakTokenResponse(
    val access_token: String,
    val expires_in: Int,
    val token_type: String
)
