/*
 * Maps one instructor object of the schedule JSON onto its four fields through LoganSquare
 * annotations; the two ids are read from the snake_case keys user_id and member_id.
 */
package velrato.android.virtuagym.domain.model.schedule

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * An instructor of a schedule event: the user and club member behind it, with name and picture.
 */
@JsonObject
class InstructorJsonModel : JsonModel {
    @JsonField(name = ["user_id"])
    var userId: Long = 0
    @JsonField(name = ["member_id"])
    var memberId: Long = 0
    @JsonField
    var name: String = ""
    /**
     * Stays null when the JSON has no picture.
     */
    @JsonField
    var picture: String? = null
}
