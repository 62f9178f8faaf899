package velrato.android.networking.api.auth

/**
 * Signs in with e-mail address (username) and password, within a private club group when the
 * app's data is segregated (0 when not).
 */
data class LoginRequestBody(
    val username: String,
    val password: String,
    val privateClubGroupId: Int = 0
)
