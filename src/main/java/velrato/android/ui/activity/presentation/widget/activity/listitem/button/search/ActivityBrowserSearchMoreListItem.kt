/*
 * Both the id and the view type are constants assigned when the item is constructed.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.button.search

import velrato.android.common.presentation.adapter.ListItem

/**
 * The "search more" button row the activity browser appends after a short result page. At most
 * one per list, so the id is fixed; view type 2 (activity items are 1).
 */
class ActivityBrowserSearchMoreListItem : ListItem {
    /**
     * Two such items in one list would share id 0.
     */
    override val uniqueId: Long = 0
    override val viewType: Int = 2
}
