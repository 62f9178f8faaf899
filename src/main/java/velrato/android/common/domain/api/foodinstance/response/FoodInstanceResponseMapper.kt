/*
 * Injectable food-instance response mapper that has only an empty injected constructor.
 */
package velrato.android.common.domain.api.foodinstance.response

import androidx.compose.runtime.internal.StabilityInferred
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FoodInstanceResponseMapper
    @Inject
    constructor()
