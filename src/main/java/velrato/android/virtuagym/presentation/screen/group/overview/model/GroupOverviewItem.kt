/*
 * One group as a list item: its unique id is the group id widened to Long, and its view type is
 * always 2.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.model

import velrato.android.common.presentation.adapter.ListItem

class GroupOverviewItem(
    val groupId: Int,
    val name: String,
    val avatar: String?,
    val joined: Boolean
) : ListItem {

    override val viewType: Int = 2

    override val uniqueId: Long get() {
        return groupId.toLong()
    }

}
