/*
 * A getter and a setter for each of the access and refresh tokens, held as non-null strings.
 */
package velrato.android.networking.factory

/**
 * Keeps the tokens that sign the requests to the backend.
 */
interface AuthTokenInteractor {

    fun getAccessToken(): String

    fun setAccessToken(newAccessToken: String)

    fun getRefreshToken(): String

    fun setRefreshToken(newRefreshToken: String)
}
