/*
 * Holds one club service as LoganSquare binds it: icon, service_id and text strings, each empty by
 * default.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
public class ClubServiceJsonModel {
    @JsonField public var icon: String = "";
    @JsonField public var service_id: String = "";
    @JsonField public var text: String = "";
}
