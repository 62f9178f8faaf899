/*
 * Holds the inflated day header view and no other state; the delegate adapter looks up the text
 * view through itemView on every bind.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.dayheader

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
class WorkoutDetailDayHeaderItemViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view)
