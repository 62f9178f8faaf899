package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import velrato.android.common.presentation.adapter.ListItem

/**
 * A container for activities that are linked to each other.
 * (Sub-)Items in the list are displayed in one activity list item.
 */
open class LinkedActivitiesListItem<Item : LinkableActivityListItem>(linkedActivities: List<Item>) : ListItem {

    val linkedActivities: List<Item> = linkedActivities

    override val viewType: Int get() {
        return 2
    }

    override val uniqueId: Long
        get() {
            // The id is the sum of every child's linkedId, so an empty group gives 0 and two
            // groups whose ids add up to the same total share an id.
            return linkedActivities.fold(0L) { accumulator: Long, item: LinkableActivityListItem -> accumulator + item.linkedId }
        }
}
