/*
 * Editor list entry for one activity, carrying its id, day millis and order index next to the
 * ActivityListItem display fields. isLinked reads and writes linkedToNextInOrder directly on the
 * wrapped Activity, so changing it changes that activity. uniqueId and linkedId both return
 * activityId.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem

class WorkoutEditorActivityItem(val activityId: Long,
                                val dayMillis: Long,
                                title: String?,
                                subtitle: String?,
                                secondaryText: String?,
                                description: String?,
                                editable: Boolean,
                                @JvmField val orderIndex: Int,
                                iconRes: Int, activity: Activity) : ActivityListItem(activityId, title, subtitle, secondaryText, description, editable, iconRes, activity, false), WorkoutEditorActivityListItem, LinkableActivityListItem {

    @JvmField
    val itemType: Int = 1
    override val isSelectable: Boolean = true

    override var isLinked: Boolean
        get() = activity!!.linkedToNextInOrder
        set(linked) {
            activity!!.linkedToNextInOrder = linked
        }

    override val uniqueId: Long get() {
        return activityId
    }

    override val linkedId: Long get() {
        return activityId
    }

    override fun getOrderIndex(): Int {
        return orderIndex
    }

    override val viewType: Int get() {
        return itemType
    }
}
