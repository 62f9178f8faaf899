/*
 * A LoganSquare JSON model for one day of nutrition history. It maps the snake_case keys to a date
 * string and to the percentage values for calories, carbs, fats and proteins. Fields absent from
 * the JSON keep their defaults of 0 or an empty string.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class NutritionHistoryItemJsonModel : JsonModel {

    @JsonField(name = arrayOf("calories_perc"))
    var caloriesPerc: Int = 0
    @JsonField(name = arrayOf("carbs_perc"))
    var carbsPerc: Int = 0
    @JsonField(name = arrayOf("date"))
    var date: String = ""
    @JsonField(name = arrayOf("fats_perc"))
    var fatsPerc: Int = 0
    @JsonField(name = arrayOf("proteins_perc"))
    var proteinsPerc: Int = 0
}
