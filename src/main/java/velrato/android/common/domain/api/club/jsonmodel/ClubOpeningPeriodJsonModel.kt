/*
 * Holds one club opening period as LoganSquare binds it: an integer day plus start and end
 * strings.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
public class ClubOpeningPeriodJsonModel {
    @JsonField public var day: Int = 0
    @JsonField public var end: String = ""
    @JsonField public var start: String = ""
}
