/*
 * Request body type for food instances that adds nothing to JsonObject.
 */
package velrato.android.common.domain.api.foodinstance.requestbody

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.domain.api.JsonObject

@StabilityInferred(parameters = 0)
class FoodInstanceJsonRequestBody : JsonObject()
