/*
 * Retrofit calls that return a LoginResult carrying a new access token.
 */
package velrato.android.networking.api.auth

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The v2 gateway's sign-in: a new access token from the refresh token, or from the credentials.
 */
interface AuthV2ApiClient {

    /**
     * Sends no body and takes no parameters of its own.
     */
    @POST("auth/refresh")
    fun refreshAccessToken(): Call<LoginResult>

    /**
     * The body is serialized from LoginRequestBody by the converter of the Retrofit instance that
     * builds this client.
     */
    @POST("auth/login")
    fun login(@Body loginRequestBody: LoginRequestBody): Call<LoginResult>
}
