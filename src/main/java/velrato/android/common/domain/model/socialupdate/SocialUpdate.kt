/*
 * Holds one social update with its author, text, counters, media and link details, group data and
 * activity previews. It is Serializable. Only likeCount, commentCount, isLiked and linkUrl can
 * change after construction. The nested StreamType turns stored integer ids into stream kinds.
 */
package velrato.android.common.domain.model.socialupdate

import velrato.android.common.domain.api.socialupdate.jsonmodel.ActivityPreview

import java.io.Serializable

class SocialUpdate(
        val localId: Int,
        val clubId: Int,
        val streamType: StreamType,
        val isSticky: Boolean,
        val userAvatar: String,
        val userId: Int,
        val userDisplayname: String,
        var likeCount: Int,
        var commentCount: Int,
        var isLiked: Boolean,
        val timestamp: Int,
        val message: String,
        val challengeId: Int?,
        val status: Int,
        val isPinned: Boolean,
        val imageUrl: String?,
        val youtubeVideoId: String,
        val vimeoVideoId: String,
        val photoUrl: String?,
        val videoUrl: String?,
        var linkUrl: String?,
        val linkTitle: String?,
        val linkDescription: String?,
        val linkImageUrl: String?,
        val attachmentUrl: String?,
        activityPreviews: List<ActivityPreview>?,
        val attachmentTitle: String?,
        val commentsCount: Int,
        val groupName: String?,
        val groupImageUrl: String?,
        val groupId: Int,
        val width: Int,
        val height: Int,
        val isHidden: Boolean
) : Serializable {

    /**
     * A null list passed to the constructor becomes an empty list, so readers never need a null
     * check and toContentValues can test isNotEmpty directly.
     */
    val activityPreviews: List<ActivityPreview> = activityPreviews ?: emptyList()

    /**
     * Each constant carries the integer id stored in the stream type column; fromCursor turns that
     * id back into a constant with getValueById.
     */
    enum class StreamType(val id: Int) {
        MAIN(0),
        USER_PROFILE(1),
        GROUP_MESSAGES(2),
        CHALLENGE_UPDATES(3),
        UNKNOWN(-1);

        companion object {

            /**
             * Searches every constant in turn. An id with no match, such as 7, falls back to
             * UNKNOWN, and -1 maps to UNKNOWN as well.
             */
            fun getValueById(id: Int) = StreamType.values().firstOrNull { it.id == id } ?: UNKNOWN

        }

    }
}
