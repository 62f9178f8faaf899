/*
 * Turns server CommentJsonModel objects into Comment values, one at a time or as a list, all
 * through the companion fromJsonModel, which can also be called without injection.
 */
package velrato.android.common.domain.model.comment

import velrato.android.common.data.Mapper
import velrato.android.common.domain.api.comment.jsonmodel.CommentJsonModel
import javax.inject.Inject

class CommentMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<CommentJsonModel, Comment> {

    override fun toEntities(jsonModels: List<CommentJsonModel>): List<Comment> {
        return jsonModels.map { jsonModel ->
            fromJsonModel(jsonModel)
        }
    }

    override fun toEntity(jsonModel: CommentJsonModel): Comment = fromJsonModel(jsonModel)

    companion object {
        fun fromJsonModel(jsonModel: CommentJsonModel): Comment {
            // Arguments bind by position: userId fills status, timestamp fills replyCount and
            // postedByEmployee fills deleted; liked is true only when userLiked equals 1, so 0 or
            // 2 give false.
            val comment = Comment(
                jsonModel.commentId,
                jsonModel.comment,
                jsonModel.userId,
                jsonModel.userAvatar,
                jsonModel.userDisplayName,
                jsonModel.likeCount,
                jsonModel.userLiked == 1,
                jsonModel.timestamp,
                jsonModel.postedByEmployee
            )
            return comment
        }
    }
}
