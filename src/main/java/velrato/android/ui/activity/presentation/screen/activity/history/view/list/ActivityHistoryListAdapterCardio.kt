/*
 * Builds rows with the cardio view holder.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.list

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ActivityHistoryListAdapterCardio: ActivityHistoryListAdapter() {
    override fun createViewHolder(view: View): ActivityHistoryListItemViewHolder {
        return ActivityHistoryListItemCardioViewHolder(view)
    }
}
