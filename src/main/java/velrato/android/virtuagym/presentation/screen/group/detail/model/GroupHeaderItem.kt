/*
 * Header row model for the group detail list. It holds the member count, subtitle, member
 * previews, and membership and privacy flags for rendering.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.model

import velrato.android.common.domain.api.groupmember.jsonmodel.GroupMemberJsonModel
import velrato.android.common.presentation.adapter.ListItem

class GroupHeaderItem(
    val memberCount: Int,
    val subtitle: String?,
    val members: List<GroupMemberJsonModel>,
    val isMember: Boolean,
    val isPrivate: Boolean,
) : ListItem {

    override val viewType: Int get() {
        return GroupDetailAdapterViewType.HEADER
    }

    /**
     * Every header item reports Int.MIN_VALUE widened to Long, so header ids stay equal across
     * rebuilds.
     */
    override val uniqueId: Long get() {
        return Int.MIN_VALUE.toLong()
    }
}
