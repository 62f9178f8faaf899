package velrato.android.ui.activity.presentation.widget.activity.listitem

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.zipAll
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.selection.Selectable
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import javax.inject.Inject
import rx.Single

/**
 * Merges selected activity items into one linked group, or splits selected groups back into single
 * items. It edits the given list in place and stores link state and order through the repository.
 */
@StabilityInferred(parameters = 0)
class ActivityListItemLinkInteractor @Inject constructor() {

    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var activityDataMapper: ActivityDataMapper
    @Inject lateinit var orderInteractor: ActivityListItemOrderInteractor

    /*
     * This method is a little bit complicated so let's go through it:
     *
     * The caller of this method provides a List of ActivityListItems.
     * This list can contain single activity items, LinkedActivitiesListItems
     * or any mixture in-between.
     *
     * To get all the activity list items needed for this operation,
     * we need to check each item individually:
     * if it's a selected activity UI item that can be linked, or a selected LinkedActivitiesListItem,
     * we collect it (or its linked activities) in a separate list (activitiesToLink).
     * All other items are collected in activityUIItemList.
     *
     * We then add the new LinkedActivitiesListItem to the list on the position of the lowest selected index
     * and replace the content of the given list with the resulting list.
     *
     * Afterwards the collected activities that are not linked yet are updated,
     * and finally the order numbers of all items are stored again.
     */
    fun linkSelectedItems(
        items: MutableList<ListItem>,
        createLinkedItem: (List<LinkableActivityListItem>) -> LinkedActivitiesListItem<out LinkableActivityListItem>
    ): Single<List<ListItem>> {
        val activityUIItemList = mutableListOf<ListItem>()
        val activitiesToLink = mutableListOf<LinkableActivityListItem>()

        var lowestIndex = -1
        // Sentinel meaning "no selected item seen yet". Only the first selected linkable or linked
        // item sets lowestIndex.
        val correctlyLinkedItemIndex = -1
        items.forEachIndexed { index: Int, listItem: ListItem ->
            if (listItem is Selectable) {
                if (listItem.isSelected()) {
                    if (listItem is LinkableActivityListItem || listItem is LinkedActivitiesListItem<*>) {
                        if (lowestIndex == correctlyLinkedItemIndex) {
                            // Every item before this index was copied unchanged into
                            // activityUIItemList. So the same index in that list is where the new
                            // linked item belongs. Example: items [A, B*, C, D*] give lowestIndex
                            // 1, and the result is [A, Linked(B, D), C].
                            lowestIndex = index
                        }
                        when (listItem) {
                            is LinkableActivityListItem -> {
                                if (listItem.isSelectable) {
                                    activitiesToLink.add(listItem)
                                } else {
                                    // Selected but not selectable items stay as separate entries
                                    // and are not linked. They can still set lowestIndex.
                                    activityUIItemList.add(listItem)
                                }
                            }
                            is LinkedActivitiesListItem<*> -> {
                                // A selected group adds all of its members, so selecting two
                                // groups merges them into one.
                                activitiesToLink.addAll(listItem.linkedActivities)
                            }
                        }
                    } else {
                        activityUIItemList.add(listItem)
                    }
                } else {
                    activityUIItemList.add(listItem)
                }
            } else {
                activityUIItemList.add(listItem)
            }
        }

        // Members are passed in list order, with a group's members kept together in their stored
        // order.
        val newItem = createLinkedItem(activitiesToLink)

        if (lowestIndex < activityUIItemList.size) {
            activityUIItemList.add(lowestIndex, newItem)
        } else {
            activityUIItemList.add(newItem)
        }
        // The caller's list is replaced only after the merged list is built. Every later step
        // reads the new contents.
        items.clear()
        items.addAll(activityUIItemList)

        val observableList = ArrayList<Single<LinkableActivityListItem>>()
        for (index in 0 until activitiesToLink.size - 1) {
            // Activities that are already linked need no write. Only newly joined activities get
            // linked in storage.
            if (!activitiesToLink[index].isLinked) {
                observableList += activityRepository.findByLocalId(activitiesToLink[index].linkedId)
                    .flatMap { activity -> activityDataMapper.link(activity) }
                    .map { activitiesToLink[index] }
                    .applySchedulers()
            }
        }

        // Order numbers are computed from the already merged list. The linked group's members
        // therefore get consecutive numbers at the insertion position.
        return observableList.zipAll()
            .flatMap { orderInteractor.fetchOrderNumbers(items) }
            .map { items }
    }

    /**
     * Mutates the "items" list param!
     */
    fun expandLinkedItems(items: MutableList<ListItem>): Single<List<LinkableActivityListItem>> {
        val activityList = mutableListOf<ListItem>()
        val activitiesToExpand = mutableListOf<LinkableActivityListItem>()

        // A selected group is replaced in place by its members, so they keep the group's position
        // in the list.
        items.forEach { listItem ->
            if (listItem is Selectable && listItem.isSelected() && listItem is LinkedActivitiesListItem<*>) {
                val linkedActivities = listItem.linkedActivities
                activitiesToExpand.addAll(linkedActivities)
                activityList.addAll(linkedActivities)
            } else {
                activityList.add(listItem)
            }
        }

        items.clear()
        items.addAll(activityList)

        val observableList = ArrayList<Single<LinkableActivityListItem>>()

        activitiesToExpand.forEach { listItem ->
            if (listItem.isLinked) {
                observableList += activityRepository.findByLocalId(listItem.linkedId)
                    .flatMap { activity -> activityDataMapper.unlink(activity) }
                    .map { listItem }
                    .applySchedulers()
            }
        }

        return observableList.zipAll()
    }
}
