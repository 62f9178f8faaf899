package velrato.android.vg_oauth.domain.api.requestbody

import com.squareup.moshi.JsonClass

/**
 * Body to refresh the access token
 */
@JsonClass(generateAdapter = true)
data class VgOauthTokenRefreshRequestBody(
    val client_id: String,
    val grant_type: String,
    val refresh_token: String,
    val scope: String,
)
