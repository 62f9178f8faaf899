/*
 * Wraps a SocialUpdate as a stream list row with flags for item click, likers, profile click and
 * reporting. Equality and uniqueId both come from the update's clubId alone. viewType picks the
 * row layout from the update's content.
 */
package velrato.android.virtuagym.presentation.widget.stream.model

import android.text.TextUtils
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamAdapterViewType
import java.io.Serializable

data class StreamItem(
    var socialUpdate: SocialUpdate,
    val enableItemClick: Boolean,
    val showLikers: Boolean,
    val enableProfileClick: Boolean,
    val enableReportAction: Boolean
) : ListItem, Serializable {

    enum class Type {
        MESSAGE,
        SOCIAL_UPDATE
    }

    /**
     * Defaults: item click on, likers off, reporting off. The one-argument constructor also turns
     * profile click on.
     */
    constructor(socialUpdate: SocialUpdate, enableProfileClick: Boolean) : this(socialUpdate, true, false, enableProfileClick, false)

    constructor(socialUpdate: SocialUpdate) : this(socialUpdate, true)

    /**
     * Equality depends only on clubId, and any non-StreamItem argument, including null, returns
     * false.
     */
    override fun equals(other: Any?): Boolean {
        return other is StreamItem && other.socialUpdate.clubId == socialUpdate.clubId
    }

    /**
     * clubId widened to Long, matching what equals compares.
     */
    override val uniqueId: Long get() {
        return socialUpdate.clubId.toLong()
    }

    override val viewType: Int get() {
        // The order of the branches matters. A blocked author wins over everything, then activity
        // previews, then an image. Example: an update with both imageUrl and linkTitle gets
        // DEFAULT, not LINK_PREVIEW.
        return if (BlockUserInteractor.isBlocked(socialUpdate.userId)) {
            StreamAdapterViewType.BLOCKED
        } else if (socialUpdate.activityPreviews.isNotEmpty()) {
            StreamAdapterViewType.ACTIVITIES
        } else if (!TextUtils.isEmpty(socialUpdate.imageUrl)) {
            StreamAdapterViewType.DEFAULT
        } else if (!TextUtils.isEmpty(socialUpdate.linkTitle)) {
            StreamAdapterViewType.LINK_PREVIEW
        } else if (TextUtils.isEmpty(socialUpdate.linkTitle) && !TextUtils.isEmpty(socialUpdate.linkUrl)) {
            StreamAdapterViewType.LINK
        } else {
            StreamAdapterViewType.DEFAULT
        }
    }
}
