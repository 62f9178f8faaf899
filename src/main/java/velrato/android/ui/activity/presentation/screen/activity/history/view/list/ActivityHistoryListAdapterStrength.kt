/*
 * Builds rows with the strength view holder.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.list

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ActivityHistoryListAdapterStrength: ActivityHistoryListAdapter() {
    override fun createViewHolder(view: View): ActivityHistoryListItemViewHolder {
        return ActivityHistoryListItemStrengthViewHolder(view)
    }
}
