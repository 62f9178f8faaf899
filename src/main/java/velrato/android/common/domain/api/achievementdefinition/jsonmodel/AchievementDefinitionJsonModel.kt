/*
 * One achievement definition as Moshi decodes it; the adapter requires the six non-null
 * properties, while type, achieved_message and hint may be absent or null.
 */
package velrato.android.common.domain.api.achievementdefinition.jsonmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class AchievementDefinitionJsonModel(
    var id: String,
    var name: String,
    var url_id: String,
    var thumb: String,
    var hidden: Int,
    var points: Int,
    var type: String?,
    var achieved_message: String?,
    var hint: String?
) : JsonModel
