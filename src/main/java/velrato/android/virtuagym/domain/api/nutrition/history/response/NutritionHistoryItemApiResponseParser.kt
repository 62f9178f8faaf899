/*
 * Supplies the ApiResponseParser base with the response class to deserialize into, paired with
 * NutritionHistoryItemJsonModel as the output type; the parsing itself is done by the base class.
 */
package velrato.android.virtuagym.domain.api.nutrition.history.response

import velrato.android.common.data.json.ApiResponseParser
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import javax.inject.Inject

class NutritionHistoryItemApiResponseParser @Inject constructor() : ApiResponseParser<NutritionHistoryItemApiResponse, NutritionHistoryItemJsonModel>() {
    override fun getApiResponseType(): Class<NutritionHistoryItemApiResponse> {
        return NutritionHistoryItemApiResponse::class.java
    }
}
