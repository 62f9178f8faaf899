/*
 * List item for one group card, keyed by group id; a null avatar is stored as an empty string.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.model

import velrato.android.common.presentation.adapter.ListItem

class GroupCardGroupItem(
    val groupId: Int,
    val name: String,
    avatar: String?
) : ListItem {

    val avatar: String = avatar ?: ""

    override val viewType: Int get() {
        return 0
    }

    override val uniqueId: Long get() {
        return groupId.toLong()
    }
}
