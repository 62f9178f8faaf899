/*
 * Marks the trailing "more" card in the group list. Its id, Int.MAX_VALUE, is the top of the Int
 * range that group ids come from.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardViewType

class GroupCardMoreItem : ListItem {
    override val viewType: Int get() {
        return GroupCardViewType.moreViewType
    }

    override val uniqueId: Long get() {
        return Int.MAX_VALUE.toLong()
    }
}
