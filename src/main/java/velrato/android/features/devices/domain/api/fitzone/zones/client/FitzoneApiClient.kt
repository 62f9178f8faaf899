/*
 * Retrofit describes the zones call. Because it returns Response, HTTP error statuses do not
 * throw, and the caller checks isSuccessful and body.
 */
package velrato.android.features.devices.domain.api.fitzone.zones.client

import velrato.android.features.devices.domain.api.fitzone.zones.jsonmodel.FitzoneZonesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The fitzone service: the heart-rate zones a user can share a session to.
 */
interface FitzoneApiClient {

    @GET("users/{user_id}/zones")
    suspend fun getZones(@Path("user_id") userId: Long): Response<FitzoneZonesResponse>
}
