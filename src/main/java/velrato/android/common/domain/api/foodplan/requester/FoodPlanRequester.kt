/*
 * Fetches food plans from the remote API and uploads a single plan. fetchFoodPlanResponse asks the
 * food plan API for records using the last sync timestamp stored for FOOD_PLAN, and getFoodPlans
 * turns that response into domain FoodPlan objects with the injected mapper. putFoodPlan flattens
 * a FoodPlan into a JSON request body on the IO dispatcher and sends it. Both dependencies are
 * lateinit fields filled by injection, so calling any method before injection throws
 * UninitializedPropertyAccessException.
 */
package velrato.android.common.domain.api.foodplan.requester

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.api.foodplan.requestbody.FoodPlanJsonRequestBody
import velrato.android.common.domain.api.foodplan.response.FoodPlanGetResponse
import velrato.android.common.domain.api.foodplan.response.FoodPlanPutResponse
import velrato.android.common.domain.model.foodplan.FoodPlan
import velrato.android.common.domain.model.foodplan.FoodPlanMapper
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.extensions.mapResponseList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

open class FoodPlanRequester @Inject constructor() : ApiRequester() {

    @Inject
    internal lateinit var mapper: FoodPlanMapper

    @Inject
    internal lateinit var retrofitApiClient: RetrofitApiClient

    /**
     * Open, so a subclass can replace the network call, and getFoodPlans then maps whatever the
     * override returns.
     */
    open suspend fun fetchFoodPlanResponse(): Response<FoodPlanGetResponse> =
        retrofitApiClient.foodPlanApi.get(
            CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.FOOD_PLAN).toTimestampValue(),
            null,
            null
        )

    suspend fun getFoodPlans(): List<FoodPlan> = fetchFoodPlanResponse().mapResponseList(mapper)

    suspend fun putFoodPlan(foodPlan: FoodPlan): Response<FoodPlanPutResponse> {
        return withContext(Dispatchers.IO) {
            // Fails early when the mapper has not been injected.
            mapper
            // Null protein, fats or carbs are sent as 0. The weight amount is sent as a Double,
            // and every date or timestamp is converted with toTimestampValue.
            val body = FoodPlanJsonRequestBody(
                foodPlan.diet.dietId,
                foodPlan.weight.amount.toDouble(),
                foodPlan.calories,
                foodPlan.protein ?: 0,
                foodPlan.fats ?: 0,
                foodPlan.carbs ?: 0,
                foodPlan.dailyNeed,
                foodPlan.startDate.toTimestampValue(),
                foodPlan.endDate.toTimestampValue(),
                foodPlan.workHours,
                foodPlan.workDays,
                foodPlan.sleepTime,
                foodPlan.activeType,
                foodPlan.workType,
                foodPlan.timestampCreated.toTimestampValue(),
                foodPlan.timestampEdit.toTimestampValue()
            )

            // The response of the put call becomes the value of withContext and is handed back
            // unchanged.
            retrofitApiClient.foodPlanApi.put(body)
        }
    }
}
