/*
 * Describes the footer row with a fixed uniqueId of 0 and a viewType of 3. Equality and the hash
 * depend only on actionMode, so two instances with the same mode compare equal.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.button.add

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

class TrainingDetailsButtonListItem(
    var actionMode: ActivityDiaryDayItem.ActionMode = ActivityDiaryDayItem.ActionMode.DEFAULT
) : ListItem {

    override val uniqueId: Long = 0
    override val viewType: Int = 3

    /**
     * Only actionMode is compared, because uniqueId and viewType are constants.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrainingDetailsButtonListItem) return false
        return actionMode == other.actionMode
    }

    override fun hashCode(): Int {
        return actionMode.hashCode()
    }

    override fun toString(): String {
        return "TrainingDetailsButtonListItem(actionMode=$actionMode)"
    }
}
