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
     * isNewLiked becomes activityLiked, while isLiked keeps the liked flag the message already
     * had. The message id also serves as streamId and activityId, and the preview list always
     * starts empty.
     */
    fun toSocialUpdate(isNewLiked: Boolean): SocialUpdate {
        return SocialUpdate(
                streamId = messageId,
                streamType = SocialUpdate.StreamType.UNKNOWN,
                isMessage = true,
                userAvatar = userAvatar,
                userId = userId,
                displayName = userDisplayname,
                nrComments = nrComments,
                nrLikes = nrLikes,
                isLiked = userLiked,
                timestamp = timestamp,
                message = message,
                messageId = messageId,
                activityId = messageId,
                activityLiked = isNewLiked,
                imageUrl = image,
                videoUrlYoutube = youtubeId,
                videoUrlVimeo = vimeoId,
                imageWidth = imageWidth,
                imageHeight = imageHeight,
            postedByEmployee = postedByEmployee,
                activityPreviewList = ArrayList()
        )
    }
}
