/*
 * Empty class for food-instance get responses, with no members or behaviour.
 */
package velrato.android.common.domain.api.foodinstance.response

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class FoodInstanceGetResponse
