/*
 * List row for one comment in the detail adapter, in which likeCount and isLiked are the only
 * fields that can change after construction.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.model

import velrato.android.common.presentation.adapter.ListItem

class StreamItemDetailCommentItem(
    val commentId: Long,
    val text: String,
    val userId: Int,
    val userName: String,
    val userImageId: String,
    var likeCount: Int,
    var isLiked: Boolean,
    val replyCount: Int,
    val isEditable: Boolean,
    val isBlocked: Boolean
) : ListItem {

    override val viewType: Int get() {
        // View type of a comment row in the detail adapter
        return velrato.android.virtuagym.presentation.screen.streamitem.detail.view.StreamItemDetailAdapterViewType.COMMENT_ITEM
    }

    /**
     * The row identity is the comment id, so two rows built from the same comment count as the
     * same item.
     */
    override val uniqueId: Long get() = commentId
}
