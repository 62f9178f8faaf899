/*
 * Model of the food-instance list response whose results field is mapped by LoganSquare; the list
 * starts empty, so it holds a value even before parsing.
 */
package velrato.android.common.domain.api.foodinstance.response

import androidx.compose.runtime.internal.StabilityInferred
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.foodinstance.jsonmodel.FoodInstanceJsonModel

@JsonObject
@StabilityInferred(parameters = 0)
class FoodInstanceApiResponseJsonModel : BaseApiResponse<FoodInstanceJsonModel>() {
    @JsonField
    override var results: MutableList<FoodInstanceJsonModel> = mutableListOf()
}
