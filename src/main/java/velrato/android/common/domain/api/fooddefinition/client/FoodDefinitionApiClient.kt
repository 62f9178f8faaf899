/*
 * Retrofit interface for food definitions: reads of used, club, base, barcode and search results,
 * and writes, deletes, images and reports of one definition by url id. Every call returns a raw
 * Response, so callers check the status and body; the request classes in this package wrap the
 * reads and map bodies to FoodDefinition lists through mapResponseList.
 */
package velrato.android.common.domain.api.fooddefinition.client

import velrato.android.common.domain.api.fooddefinition.requestbody.FoodDefinitionJsonRequestBody
import velrato.android.common.domain.api.fooddefinition.response.FoodDefinitionApiResponse
import velrato.android.common.domain.api.fooddefinition.response.FoodDefinitionPutResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface FoodDefinitionApiClient {
    /**
     * The definitions the user has used, changed since `updated` (seconds), `limit` from `start`.
     */
    @GET("v0/food/definition/used")
    suspend fun getUsed(
        @Query("sync_from") updated: Long,
        @Query("max_results") limit: Int,
        @Query("start") start: Int,
    ): Response<FoodDefinitionApiResponse>

    /**
     * Retrofit URL-encodes the barcode into the path; the answer is a list that may hold no match
     * or several.
     */
    @GET("v0/food/definition/barcode/{barcode}")
    suspend fun findByBarcode(@Path("barcode") barcode: String): Response<FoodDefinitionApiResponse>

    /**
     * Takes no start offset, unlike getUsed; maxResults caps the answer.
     */
    @GET("v0/food/definition/search")
    suspend fun findBySearchQuery(
        @Query("query") query: String,
        @Query("max_results") maxResults: Int,
    ): Response<FoodDefinitionApiResponse>

    @GET("v0/food/definition/{url_id}")
    suspend fun getByUrlId(@Path("url_id") urlId: String): Response<FoodDefinitionApiResponse>

    /**
     * The base (public) definitions of the given public list.
     */
    @GET("v0/food/definition/base/{public_url_id}")
    suspend fun getBase(@Path("public_url_id") publicUrlId: String): Response<FoodDefinitionApiResponse>

    /**
     * The definitions the club shares with its members.
     */
    @GET("v0/food/definition/club")
    suspend fun getClub(): Response<FoodDefinitionApiResponse>

    /**
     * The body is Unit, so only the status tells whether the delete worked.
     */
    @DELETE("v0/food/definition/{url_id}")
    suspend fun delete(@Path("url_id") urlId: String): Response<Unit>

    @PUT("v0/food/definition/{url_id}")
    suspend fun put(
        @Body body: FoodDefinitionJsonRequestBody,
        @Path("url_id") urlId: String,
    ): Response<FoodDefinitionPutResponse>

    /**
     * A definition that has no url id yet; the answer carries the one it is given.
     */
    @PUT("v0/food/definition")
    suspend fun putNew(@Body body: FoodDefinitionJsonRequestBody): Response<FoodDefinitionPutResponse>

    /**
     * Retrofit throws IllegalArgumentException for a null path value, so urlId must be set when
     * this is called.
     */
    @PUT("v0/food/definition/{url_id}/image")
    suspend fun putImage(
        @Body body: FoodDefinitionJsonRequestBody,
        @Path("url_id") urlId: String?,
    ): Response<FoodDefinitionPutResponse>

    /**
     * The same non-null urlId rule as putImage holds here.
     */
    @PUT("v0/food/definition/{url_id}/reported")
    suspend fun putReported(
        @Body body: FoodDefinitionJsonRequestBody,
        @Path("url_id") urlId: String?,
    ): Response<FoodDefinitionPutResponse>
}
