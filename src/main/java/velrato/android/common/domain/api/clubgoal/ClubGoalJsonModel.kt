/*
 * Holds one club goal as it travels to and from the API, with fields filled by the LoganSquare
 * mapper.
 */
package velrato.android.common.domain.api.clubgoal

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class ClubGoalJsonModel : JsonModel {

    /**
     * Filled from the JSON key "id".
     */
    @JvmField
    @JsonField
    var goalId: Long = 0

    @JvmField
    @JsonField
    var enabled = false

    @JvmField
    @JsonField
    var order: Long = 0

    @JvmField
    @JsonField
    var name: String = ""

    @JvmField
    @JsonField
    var technicalName: String = ""
}
