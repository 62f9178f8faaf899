package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import androidx.core.util.Pair
import velrato.android.common.presentation.selection.Selectable
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

/**
 * List item that represents a list of linked activities. Upon creation, the first linked ID
 * is retrieved from the list of supplied activities.
 */
class LinkedActivitiesDiaryDayListItem @JvmOverloads constructor(
    linkedActivities: ArrayList<ActivityDiaryDayItem> = ArrayList()
) :
    LinkedActivitiesListItem<ActivityDiaryDayItem>(linkedActivities), Selectable {

    private var isSelected: Boolean = false
    var actionMode: ActivityDiaryDayItem.ActionMode = ActivityDiaryDayItem.ActionMode.DEFAULT

    override fun isSelected(): Boolean = isSelected

    override fun select() {
        isSelected = true
    }

    override fun deselect() {
        isSelected = false
    }

    var isCollapsed: Boolean = false

    /**
     * Reads the first activity; an empty list, including the default, yields no linked ids.
     * The !! calls in hasLinkedIds fail if either id is null.
     */
    val linkedIds: Pair<Long, Long> = linkedActivities.firstOrNull()?.planInstanceIds ?: Pair(0L, 0L)

    /**
     * True if either plan instance id is positive.
     */
    fun hasLinkedIds(): Boolean {
        return linkedIds.first!! > 0L || linkedIds.second!! > 0L
    }
}
