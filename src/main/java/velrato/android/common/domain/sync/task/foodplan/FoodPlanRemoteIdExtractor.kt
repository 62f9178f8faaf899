package velrato.android.common.domain.sync.task.foodplan

import velrato.android.common.domain.api.foodplan.response.FoodPlanPutResponse

/**
 * Extracting Remote id from [FoodPlanPutResponse] server response
 */
internal object FoodPlanRemoteIdExtractor : (FoodPlanPutResponse) -> Long {
    /**
     * Takes plan_id from the response result as a Long; callers treat values of zero or less as no
     * id.
     */
    override fun invoke(response: FoodPlanPutResponse)= response.result.plan_id?.toLong() ?: 0L
}
