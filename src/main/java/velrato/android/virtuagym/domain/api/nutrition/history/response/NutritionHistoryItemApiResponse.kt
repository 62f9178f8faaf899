/*
 * Maps the nutrition history answer with LoganSquare on top of BaseApiResponse.
 */
package velrato.android.virtuagym.domain.api.nutrition.history.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel

/**
 * The answer to the nutrition history request: the days are under "result".
 */
@JsonObject
class NutritionHistoryItemApiResponse : BaseApiResponse<NutritionHistoryItemJsonModel>() {

    @JsonField(name = ["result"])
    var result: List<NutritionHistoryItemJsonModel>? = null

    /**
     * Never null: a missing or null result gives a new empty list on each read, so callers can
     * iterate without a check.
     */
    override val results: List<NutritionHistoryItemJsonModel>
        get() = result ?: ArrayList()
}
