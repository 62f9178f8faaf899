/*
 * Holds a posted message with its author, counts, media ids and image size, and toSocialUpdate
 * copies it into a SocialUpdate; vimeoId and the image size are private and leave the class only
 * through that copy.
 */
package velrato.android.common.domain.model.message

import velrato.android.common.domain.model.socialupdate.SocialUpdate

class Message(
        val messageId: Int,
        val message: String,
        val userId: Int,
        val userAvatar: String,
        val userDisplayname: String,
        val nrComments: Int,
        val nrLikes: Int,
        val userLiked: Boolean,
        val timestamp: Int,
        val youtubeId: String,
        private val vimeoId: String,
        val image: String,
        private val imageHeight: Int,
        private val imageWidth: Int,
        val postedByEmployee: Boolean
) {

    /**
     * messageId is passed as clubId, challengeId and status, the argument becomes isPinned and
     * postedByEmployee becomes isHidden; isSticky is always true, streamType is UNKNOWN, localId,
     * groupId and commentsCount are 0, and the photo, video, link, attachment and group fields are
     * null.
     */
    fun toSocialUpdate(isNewLiked: Boolean): SocialUpdate {
        return SocialUpdate(
                localId = 0,
                clubId = messageId,
                streamType = SocialUpdate.StreamType.UNKNOWN,
                isSticky = true,
                userAvatar = userAvatar,
                userId = userId,
                userDisplayname = userDisplayname,
                likeCount = nrLikes,
                commentCount = nrComments,
                isLiked = userLiked,
                timestamp = timestamp,
                message = message,
                challengeId = messageId,
                status = messageId,
                isPinned = isNewLiked,
                imageUrl = image,
                youtubeVideoId = youtubeId,
                vimeoVideoId = vimeoId,
                photoUrl = null,
                videoUrl = null,
                linkUrl = null,
                linkTitle = null,
                linkDescription = null,
                linkImageUrl = null,
                attachmentUrl = null,
                activityPreviews = ArrayList(),
                attachmentTitle = null,
                commentsCount = 0,
                groupName = null,
                groupImageUrl = null,
                groupId = 0,
                width = imageWidth,
                height = imageHeight,
                isHidden = postedByEmployee
        )
    }
}
