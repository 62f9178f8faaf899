/*
 * Retrofit interface for body metric values. Each call suspends and returns the raw Response, so
 * callers check success and read the body themselves.
 */
package velrato.android.features.progress.domain.api.bodymetric.client

import velrato.android.features.progress.domain.api.bodymetric.requestbody.BodyMetricRequestBody
import velrato.android.features.progress.domain.api.bodymetric.response.BodyMetricGetResponse
import velrato.android.features.progress.domain.api.bodymetric.response.BodyMetricPutResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user's body metric values: those changed since a sync time, and sending a new one.
 */
interface BodyMetricApiClient {

    /**
     * encoded = true makes Retrofit send the value as given, without encoding it again.
     */
    @GET("v0/bodymetric")
    suspend fun get(@Query("sync_from", encoded = true) syncFrom: Long): Response<BodyMetricGetResponse>

    /**
     * The API key travels as a query parameter next to the JSON body.
     */
    @PUT("v0/bodymetric")
    suspend fun put(@Query("api_key", encoded = true) apiKey: String, @Body requestBody: BodyMetricRequestBody): Response<BodyMetricPutResponse>

    /**
     * Deletes one value by id within a club; the response body type is Unit.
     */
    @DELETE("v0/bodymetric/{metric_id}")
    suspend fun delete(@Path("metric_id") metricId: Long, @Query("club_id") clubId: Long): Response<Unit>
}
