/*
 * Declares a food-portion request body type that adds nothing to the JsonObject it extends.
 */
package velrato.android.common.domain.api.foodportion.requestbody

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.domain.api.JsonObject

@StabilityInferred(parameters = 0)
class FoodPortionJsonRequestBody : JsonObject()
