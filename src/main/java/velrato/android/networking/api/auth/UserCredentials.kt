package velrato.android.networking.api.auth

/**
 * The data required for an internal user to authenticate themselves
 */
data class UserCredentials(
    /**
     * The email address or username to be used as a login
     */
    val username: String? = null,

    /**
     * The password to be used as a login
     */
    val password: String? = null,

    /**
     * The expiration time of the access token
     */
    val fbAccessTokenExpirationTime: String? = null,

    /**
     * The identifier where the user performs a data segregated login
     */
    val dataSegregatedClubId: Int? = null
) {
    /**
     * Returns true if the user is logged in a data segregated club
     */
    val isLoggedInDataSegregatedClub
        get() = isLoggedInWithEmail && dataSegregatedClubId != null

    /**
     * Both username and password must be non-empty; a null or empty string counts as not logged in
     * with email.
     */
    val isLoggedInWithEmail
        get() = !username.isNullOrEmpty() && !password.isNullOrEmpty()

}
