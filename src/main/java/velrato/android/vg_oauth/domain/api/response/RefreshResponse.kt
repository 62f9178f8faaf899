/*
 * Holds the token endpoint's JSON reply, with field names matching its keys, for a Moshi-generated
 * adapter.
 */
package velrato.android.vg_oauth.domain.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshResponse(
    var refresh_token: String,
    var expires_in: Int,
    var access_token: String,
    var refresh_expires_in: Int,
    var token_type: String,
    var session_state: String,
    var scope: String,
)
