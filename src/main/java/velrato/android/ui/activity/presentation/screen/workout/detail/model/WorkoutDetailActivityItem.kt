/*
 * Wraps one planned activity as a row in the workout detail list, adding its day, muscle groups,
 * type and estimated calories. It also takes part in linking: uniqueId and linkedId both return
 * itemId, and isLinked reads and writes linkedToNextInOrder on the wrapped activity2.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem

class WorkoutDetailActivityItem(
    val itemId: Long,
    val groupId: Long,
    title: String?,
    subtitle: String?,
    description: String?,
    secondaryText: String?,
    editable: Boolean,
    val dayIndex: Int,
    val primaryMuscleGroups: List<String>,
    val secondaryMuscleGroups: List<String>,
    val activityType: Type,
    val calories: Int,
    val activity2: Activity
) : ActivityListItem(itemId, title, subtitle, description, secondaryText, editable, activityType.id, activity2, false), LinkableActivityListItem {

    override val uniqueId: Long
        get() = itemId

    override val linkedId: Long
        get() = itemId

    override var isLinked: Boolean
        get() = activity2.linkedToNextInOrder
        set(linked) {
            activity2.linkedToNextInOrder = linked
        }

    /**
     * View type 1 separates these rows from the header item, which reports 3.
     */
    override val viewType: Int get() {
        return 1
    }

}
