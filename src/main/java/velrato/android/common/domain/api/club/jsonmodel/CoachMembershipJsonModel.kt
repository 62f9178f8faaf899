/*
 * Holds a coach membership's max_clients and type, which default to 0 and an empty string when
 * absent.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class CoachMembershipJsonModel : JsonModel {

    @JsonField
    var max_clients: Int = 0

    @JsonField
    var type: String = ""

}
