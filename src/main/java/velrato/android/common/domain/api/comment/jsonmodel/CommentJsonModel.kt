/*
 * Holds one comment as read from JSON. Numbers default to zero, the flag to false and strings to
 * empty, and these defaults are what remain when a key is missing.
 */
package velrato.android.common.domain.api.comment.jsonmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
@StabilityInferred(parameters = 0)
class CommentJsonModel : JsonModel {
    @JsonField var commentId: Long = 0
    @JsonField var comment: String = ""
    @JsonField var likeCount: Int = 0
    @JsonField var userId: Int = 0
    @JsonField var userLiked: Int = 0
    @JsonField var postedByEmployee: Boolean = false
    @JsonField var userAvatar: String = ""
    @JsonField var userDisplayName: String = ""
    @JsonField var timestamp: Int = 0
}
