/*
 * LoganSquare model holding the single field read from a PUT answer.
 */
package velrato.android.activity_core.domain.api.activity.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * The result of a PUT of an activity: the remote id of the updated activity instance.
 */
@JsonObject
class ActivityPutJsonModel : JsonModel {
    /**
     * Stays 0 when the answer has no act_inst_id.
     */
    @JsonField
    var act_inst_id: Long = 0
}
