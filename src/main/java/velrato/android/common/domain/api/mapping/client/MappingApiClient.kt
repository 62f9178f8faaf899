/*
 * Retrofit suspend client for looking up scanned codes.
 */
package velrato.android.common.domain.api.mapping.client

import velrato.android.common.domain.api.mapping.response.MappingGetResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The id goes into the query string, which Retrofit URL-encodes, so any scanned text can be sent.
 */
interface MappingApiClient {
    /**
     * What a scanned code stands for (its type and id), looked up by the code's text.
     */
    @GET("v1/mapping")
    suspend fun getMappingForId(@Query("id") id: String): Response<MappingGetResponse>
}
