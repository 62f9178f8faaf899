/*
 * Carries one schedule entry that LoganSquare fills from JSON through the annotated fields.
 */
package velrato.android.virtuagym.domain.model.schedule

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class ScheduleJsonModel : JsonModel {

    /**
     * This field is read from the snake_case key schedule_id, while the other fields use their own
     * names as keys.
     */
    @JsonField(name = ["schedule_id"])
    var scheduleId: Long = 0

    @JsonField
    var order = 0

    @JsonField
    var deleted: Int = 0

    @JsonField
    var name: String = ""
}
