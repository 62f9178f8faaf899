package velrato.android.activity_core.domain.api.activity.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * One activity instance as the API sends it; the keys are the API's own names.
 */
@JsonClass(generateAdapter = true)
class ActivityJsonModel(
    var act_inst_id: Long,
    var order: Int,
    var done: Int,
    var deleted: Int,
    var timestamp_edit: Long,
    var rest_after_exercise: Int?,
    var external_activity_id: String?,
    var external_origin: String?,
    var act_id: Long,
    var user_id: Long,
    var steps: Int? = null,
    var kcal: Int? = null,
    var plan_id: Long? = null,
    var plan_inst_id: Long? = null,
    var plan_day_index: Int? = null,
    var timestamp: Long? = null,
    var reps: List<Int>? = null,
    var time_reps: List<Int>? = null,
    var rest_sets: List<Int>? = null,
    var time_based: Boolean? = null,
    var weights: List<Float>? = null,
    var rest_period: Int? = null,
    var strength_duration: Long? = null,
    var distance: Float? = null,
    var speed: Float? = null,
    var duration: Long? = null,
    var note: String? = null,
    var personal_note: String? = null,
    var superset_with_next_act: Boolean? = null,
    var event_id: String? = null,
    var rpe: Int? = null,
) : JsonModel
