/*
 * Retrofit interface for the user's outside-app connections: a GET that lists them and a DELETE
 * that removes one named by its path segment. Both return Response, so a non-2xx status comes back
 * as a response and the caller must check it.
 */
package velrato.android.features.connections.domain.api.connections.client

import velrato.android.features.connections.domain.api.connections.response.UserConnectionGetResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The user's connections to outside apps (Fitbit, Garmin, Polar, MyZone ...): the list, and
 * removing one by its app name.
 */
interface UserConnectionApiClient {

    @GET("v1/user/connections")
    suspend fun get(): Response<UserConnectionGetResponse>

    @DELETE("v1/user/connections/{app}")
    suspend fun delete(@Path("app") app: String): Response<Void>
}
