/*
 * Immutable comment record; the no-argument constructor fills every field with zero, an empty
 * string or false.
 */
package velrato.android.common.domain.model.comment

class Comment(
    val id: Long,
    val text: String,
    val status: Int,
    val userImageId: String,
    val userName: String,
    val likeCount: Int,
    val liked: Boolean,
    val replyCount: Int,
    val deleted: Boolean
) {

    /**
     * An empty comment
     */
    constructor() : this(0, "", 0, "", "", 0, false, 0, false)
}
