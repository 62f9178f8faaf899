package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import velrato.android.common.presentation.adapter.ListItem

/**
 * A variant of ListItem that signals that the given item is capable of being linked to other
 * items.
 */
interface LinkableActivityListItem : ListItem {
    /**
     * Items that can be joined into a linked group. getLinkedId is the key the group shares.
     */
    var isLinked: Boolean
    val linkedId: Long

    val isSelectable: Boolean
}
