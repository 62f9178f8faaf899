/*
 * Retrofit suspend client for nutrition plans: a delta read of the plans and a write of one plan,
 * both returning the Response so the caller checks the status before using the body.
 */
package velrato.android.common.domain.api.foodplan.client

import velrato.android.common.domain.api.foodplan.requestbody.FoodPlanJsonRequestBody
import velrato.android.common.domain.api.foodplan.response.FoodPlanGetResponse
import velrato.android.common.domain.api.foodplan.response.FoodPlanPutResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface FoodPlanApiClient {
    /**
     * The food plans changed since syncFrom (seconds); a null page or limit leaves it to the server.
     */
    @GET("v0/food/plan")
    suspend fun get(
        @Query("sync_from") syncFrom: Long,
        @Query("max_results") maxResults: Int?,
        @Query("page") page: Int?,
    ): Response<FoodPlanGetResponse>

    /**
     * The plan goes as a FoodPlanJsonRequestBody, and the answer is read as a FoodPlanPutResponse.
     */
    @PUT("v0/food/plan")
    suspend fun put(@Body body: FoodPlanJsonRequestBody): Response<FoodPlanPutResponse>
}
