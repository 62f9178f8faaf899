/*
 * Holds a club id and a list of content type strings, 0 and empty by default, for LoganSquare to
 * bind.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
public class ClubSubscribedContentJsonModel: JsonModel  {
    @JsonField public var club_id: Long = 0
    @JsonField public var content_types: List<String> = ArrayList()
}
