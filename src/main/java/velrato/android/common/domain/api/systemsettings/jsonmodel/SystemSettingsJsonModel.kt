/*
 * Holds an optional enable_training_plan_weights flag, null when the JSON omits it or gives null.
 */
package velrato.android.common.domain.api.systemsettings.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
data class SystemSettingsJsonModel(
    var enable_training_plan_weights: Boolean?
) : JsonModel
