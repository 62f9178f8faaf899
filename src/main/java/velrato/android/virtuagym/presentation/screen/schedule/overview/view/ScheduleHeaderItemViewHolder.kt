/*
 * A plain holder for day header rows with no state of its own, since the delegate looks up
 * day_title on each bind.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScheduleHeaderItemViewHolder(v: View) : RecyclerView.ViewHolder(v)
