/*
 * Holds one diet entry's carb, protein and fat amounts, plus name, description, type and select
 * strings that default to empty.
 */
package velrato.android.common.domain.api.fooddiet

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
@Suppress("VariableNaming")
class DietJsonModel(

    var carb: Long,
    var protein: Long,
    var fat: Long,
    var name: String = "",
    var description: String = "",
    var type: String = "",
    var select: String = ""

): JsonModel
