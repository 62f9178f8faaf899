/*
 * A click listener for a workout history row whose action is fixed by which constructor built it:
 * the (viewHolder, item) order deletes, the (item, viewHolder) order opens the diary through the
 * holder's navigator.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.view

import android.view.View

import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem

internal class WorkoutHistoryItemClickListener : View.OnClickListener {

    // 0: delete the item, otherwise: open the diary
    private val action: Int
    private val viewHolder: WorkoutHistoryItemViewHolder
    private val item: WorkoutHistoryItem

    internal constructor(viewHolder: WorkoutHistoryItemViewHolder, item: WorkoutHistoryItem) {
        this.action = 0
        this.viewHolder = viewHolder
        this.item = item
    }

    internal constructor(item: WorkoutHistoryItem, viewHolder: WorkoutHistoryItemViewHolder) {
        this.action = 1
        this.item = item
        this.viewHolder = viewHolder
    }

    override fun onClick(v: View?) {
        if (action == 0) {
            // Throws if the holder has no delete listener set when the click arrives.
            viewHolder.deleteClickListener!!.onItemDeleteClicked(item)
        } else {
            // Past items open the diary at their own start date. Items ending today or later open
            // it at the current time. Example: an item ending yesterday evening is before today's
            // midnight, so its start date is used.
            val today = Timestamp.now().withTime(0, 0, 0)
            if (item.endDate.isBefore(today)) {
                viewHolder.navigator.openDiary(item.startDate, null)
            } else {
                viewHolder.navigator.openDiary(Timestamp.now(), null)
            }
        }
    }
}
