package velrato.android.activity_core.domain.api.planinstance.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * One scheduled plan as the API sends it; dates are in seconds.
 */
@JsonClass(generateAdapter = true)
class PlanInstanceJsonModel(
    var plan_inst_id: Long,
    var plan_id: Long?,
    var user_id: Long,
    var start_date: Long,
    var end_date: Long,
    var deleted: Int = 0,
) : JsonModel
