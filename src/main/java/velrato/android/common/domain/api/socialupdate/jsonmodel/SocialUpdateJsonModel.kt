/*
 * Holds one social update as mutable properties that LoganSquare reads and writes under snake_case
 * keys, such as nrLikes under nr_likes. Every property except messageId starts with a non-null
 * default, so a key missing from the JSON still leaves a usable value.
 */
package velrato.android.common.domain.api.socialupdate.jsonmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
@StabilityInferred(parameters = 0)
class SocialUpdateJsonModel : JsonModel {
    @JsonField
    var nrLikes: Int = 0

    @JsonField
    var userLiked: Int = 0

    @JsonField
    var timestamp: Int = 0

    /**
     * The only nullable number, so a missing or null message_id can be told apart from 0.
     */
    @JsonField
    var messageId: Int? = null

    @JsonField
    var order: Int = 0

    @JsonField
    var commentsAllowed: Boolean = false

    @JsonField
    var updateId: Int = 0

    @JsonField
    var commentUserId: Int = 0

    @JsonField
    var commentTimestamp: Int = 0

    @JsonField
    var imageWidth: Int = 0

    @JsonField
    var imageHeight: Int = 0

    @JsonField
    var postedByEmployee: Boolean = false

    @JsonField
    var userId: Int = 0

    @JsonField
    var nrComments: Int = 0

    @JsonField
    var userAvatar: String = ""

    @JsonField
    var userDisplayname: String = ""

    @JsonField
    var message: String = ""

    @JsonField
    var image: String = ""

    @JsonField
    var detailTitle: String = ""

    @JsonField
    var detailSubtitle: String = ""

    @JsonField
    var detailText: String = ""

    @JsonField
    var detailImage: String = ""

    @JsonField
    var appLink: String = ""

    @JsonField
    var highlightedMsgText: String = ""

    @JsonField
    var highlightedMsgAppLink: String = ""

    /**
     * Entries are nullable because the mapper adds null for any array element that is not an
     * object; parsing activity_previews replaces this list rather than merging into it.
     */
    @JsonField
    var activityPreviews: MutableList<ActivityPreview?> = ArrayList()

    @JsonField
    var comment: String = ""

    @JsonField
    var commentUserAvatar: String = ""

    @JsonField
    var commentUserDisplayname: String = ""
}
