/*
 * Represents one activity row in a diary day list, adding recorded, plan-instance, expansion and
 * display state to ActivityListItem. Recorded rows are passed to the base as not editable and are
 * also not selectable. isSelected reads and writes the base selected field, and isLinked reads and
 * writes the wrapped activity's linkedToNextInOrder, which is how linked grouping sees this row.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.model

import androidx.core.util.Pair
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem

class ActivityDiaryDayItem(
    val localId: Long,
    val activityId: Long,
    title: String,
    subtitle: String,
    description: String,
    val isRecorded: Boolean,
    val sortOrder: Int?,
    val isExpanded: Boolean,
    var isDone: Boolean,
    isPrimary: Boolean,
    iconRes: Int?,
    activity: Activity,
    val firstPlanInstanceId: Long,
    val secondPlanInstanceId: Long,
    val timestamp: Long,
    val editableData: ActivityEditableData,
    var displayDensity: DisplayDensity,
    val isHidden: Boolean = false,
    var actionMode: ActionMode = ActionMode.DEFAULT
) : ActivityListItem(
    uniqueId = localId,
    title = title,
    subtitle = subtitle,
    description = description,
    secondaryText = null,
    editable = !isRecorded,
    order = sortOrder,
    activity = activity,
    enabled = true
), LinkableActivityListItem {

    /**
     * The accessors get their own JVM names, while the value lives in the base class's selected
     * field.
     */
    @get:JvmName("isSelectedItem")
    @set:JvmName("setSelectedItem")
    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }
    override val isSelectable: Boolean = !isRecorded

    override val viewType: Int by lazy { 1 }

    enum class ActionMode {
        DEFAULT, SELECT, REORDER
    }

    /**
     * An id counts only when it is positive, so ids (0, 12) mean the item has a plan instance and
     * (0, 0) mean it has none.
     */
    val hasPlanInstance: Boolean = (firstPlanInstanceId > 0 || secondPlanInstanceId > 0)

    val planInstanceIds = Pair(firstPlanInstanceId, secondPlanInstanceId)

    // The linked state is stored on the wrapped activity
    override var isLinked: Boolean
        get() = activity!!.linkedToNextInOrder
        set(linked) {
            activity!!.linkedToNextInOrder = linked
        }

    val isEditable: Boolean
        get() = !isRecorded

    /**
     * The pair is matched position by position, and a non-positive id never matches. Example: ids
     * (5, 0) match (5, 9), ids (0, 3) do not match (0, 9), and (0, 0) matches nothing.
     */
    fun matchesPlanInstanceIds(planInstanceIds: Pair<Long, Long>): Boolean {
        return firstPlanInstanceId > 0 && firstPlanInstanceId == planInstanceIds.first ||
            secondPlanInstanceId > 0 && secondPlanInstanceId == planInstanceIds.second
    }

    override val linkedId: Long get() = localId

    /**
     * Two diary items are equal when their localId values match, whatever their other fields hold;
     * any other object is compared by the base class.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ActivityDiaryDayItem) {
            return other.localId == localId
        }
        return super.equals(other)
    }

    override fun hashCode(): Int = super.hashCode()
}
