/*
 * Declares the Retrofit call that lists notifications; all three query values are strings that the
 * caller formats itself.
 */
package velrato.android.virtuagym.domain.api.notification.client

import velrato.android.virtuagym.domain.api.notification.response.NotificationApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The user's push notifications changed since a timestamp, for one app.
 */
interface NotificationApiClient {

    /**
     * encoded = true sends each value exactly as given, without URL-encoding, so the value must
     * already be safe to use in a query.
     */
    @GET("v1/user/notifications")
    suspend fun get(
        @Query("sync_from", encoded = true) syncFrom: String,
        @Query("app_id", encoded = true) appId: String,
        @Query("limit", encoded = true) limit: String,
    ): Response<NotificationApiResponse>
}
