/*
 * Login tokens, where refreshToken may be null; Moshi builds the JSON adapter.
 */
package velrato.android.networking.api.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResult(var accessToken: String,
                       var refreshToken: String?)
