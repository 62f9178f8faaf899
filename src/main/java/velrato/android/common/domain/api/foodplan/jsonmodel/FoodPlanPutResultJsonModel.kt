/*
 * Holds a single nullable plan_id, which FoodPlanPutResultJsonModelJsonAdapter reads from and
 * writes to JSON.
 */
package velrato.android.common.domain.api.foodplan.jsonmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class FoodPlanPutResultJsonModel(
    val plan_id: Long?
)
