package velrato.android.ui.activity.presentation.screen.activity.diary.day.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem
import javax.inject.Inject

class LinkedActivitiesListItemGrouper @Inject constructor() {

    companion object {
        /**
         * Runs of consecutive linked, selectable items are merged with the first unlinked
         * selectable item after them into one item built by createLinkedItem. Example: linked A,
         * linked B, unlinked C, D gives [group(A, B, C), D]. A run still open when the list ends
         * becomes a group of its own.
         */
        fun groupLinkedActivities(originalList: List<ListItem>, createLinkedItem: (List<ListItem>) -> ListItem): ArrayList<ListItem> {
            val itemsToReturn = ArrayList<ListItem>()

            var linkedItems: MutableList<ListItem> = mutableListOf()

            // Iterate through the collection to determine the LinkableActivityItems belonging to the same group
            var isInLinkedGroup = false
            for (item in originalList) {
                // Items that are not linkable or not selectable pass through unchanged and do not
                // end an open group.
                if (item is LinkableActivityListItem && item.isSelectable) {
                    if (item.isLinked) {
                        if (!isInLinkedGroup) {
                            // A fresh list per group, because each earlier list was already handed
                            // to createLinkedItem.
                            linkedItems = mutableListOf()
                            isInLinkedGroup = true
                        }

                        linkedItems.add(item)
                    } else if (!item.isLinked && isInLinkedGroup) {
                        linkedItems.add(item)

                        val linkedItem = createLinkedItem(linkedItems)
                        itemsToReturn.add(linkedItem)
                        isInLinkedGroup = false
                    } else {
                        itemsToReturn.add(item)
                    }

                } else {
                    itemsToReturn.add(item)
                }

            }
            if (isInLinkedGroup) {
                itemsToReturn.add(createLinkedItem(linkedItems))
            }

            return itemsToReturn
        }
    }
}
