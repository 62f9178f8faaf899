package velrato.android.activity_core.domain.api.elralor.jsonmodel

import velrato.android.activity_core.domain.api.activity.jsonmodel.ActivityJsonModel
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * One plan definition as the API sends it, with its days of activities when asked for; the keys
 * are the API's own names and flags arrive as 0 or 1.
 */
class ElraLorJsonModel(
    var id: Long? = null,
    var name: String? = null,
    var description: String? = null,
    var thumb: String? = null,
    var order: Int? = null,
    var timestamp_edit: Long = 0,
    var difficulty: Int = 0,
    var goal: Long = 0,
    var privacy_setting: Int = 0,
    var duration: Int? = null,
    var equipment: String? = null,
    var equipment_keys: List<String>? = null,
    var repeat_nr: Int = 0,
    var day_names: List<String>? = null,
    var act_days: List<List<ActivityJsonModel>>? = null,
    var is_custom: Int = 0,
    var pro: Int = 0,
    var days_per_week: Int = 0,
    var is_public: Int = 0,
    var is_circuit_training: Int = 0,
    var club_id: Long? = null,
    var deleted: Int = 0,
) : JsonModel
