/*
 * Injectable parser for food-instance responses that names FoodInstanceApiResponseJsonModel as the
 * response class through getApiResponseType, with FoodInstanceJsonModel given as the item type in
 * its generic parameters.
 */
package velrato.android.common.domain.api.foodinstance.response

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.foodinstance.jsonmodel.FoodInstanceJsonModel
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FoodInstanceApiResponseParser
    @Inject
    constructor() :
    ApiResponseParser<FoodInstanceApiResponseJsonModel, FoodInstanceJsonModel>() {
        override fun getApiResponseType(): Class<FoodInstanceApiResponseJsonModel> = FoodInstanceApiResponseJsonModel::class.java
    }
