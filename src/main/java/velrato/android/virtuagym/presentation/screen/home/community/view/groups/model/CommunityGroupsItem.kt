/*
 * List item that wraps a mutable list of group items as one row, with a fixed id and view type.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.model

import velrato.android.common.presentation.adapter.ListItem

class CommunityGroupsItem(var groupItems: List<ListItem>) : ListItem {

    override val uniqueId: Long get() {
        return Long.MIN_VALUE
    }

    override val viewType: Int get() {
        return 0
    }
}
