/*
 * Retrofit interface that fetches body metric definitions and returns the raw Response for the
 * caller to check.
 */
package velrato.android.features.progress.domain.api.bodymetricdefinition.client

import velrato.android.features.progress.domain.api.bodymetricdefinition.response.BodyMetricDefinitionGetResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The body metric definitions changed since a sync time.
 */
interface BodyMetricDefinitionApiClient {

    /**
     * sync_from is sent as given, without further URL encoding.
     */
    @GET("v0/bodymetric/definition")
    suspend fun get(@Query("sync_from", encoded = true) syncFrom: Long): Response<BodyMetricDefinitionGetResponse>
}
