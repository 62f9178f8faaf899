/*
 * Holds an event's external link title, URL and visibility flag; the strings default to "" and the
 * flag to false when keys are missing.
 */
package velrato.android.virtuagym.domain.model.schedule

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class ScheduleEventLinkJsonModel : JsonModel {
    @JsonField
    var title: String = ""
    @JsonField
    var url: String = ""
    @JsonField(name = ["is_visible_before_booking"])
    var isVisibleBeforeBooking = false
}
