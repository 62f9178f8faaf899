/*
 * Builds a single-button row shown in the schedule list. It inflates a generic flat button layout,
 * sets its text to the week-end info string and forwards taps to a WeekEndItemListener. The bound
 * item is never read, so every row of this type looks the same and needs no per-item reset.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setDebouncedClickListener
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.image.RoundedCornersImageView
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ScheduleWeekEndItemDeletegateAdapter(private val listener: ViewHolder.WeekEndItemListener) : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_flat_button, false)
        return ViewHolder(view, listener)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Only the holder is cast; the item argument is ignored.
        holder as ViewHolder

        holder.itemView.findViewById<BrandAwareTextView>(R.id.button_text).setText(R.string.schedule_week_end_info)
        // Passes 1500 as the debounce interval, and the listener is replaced on each bind of the
        // recycled holder.
        holder.itemView.findViewById<RoundedCornersImageView>(R.id.button).setDebouncedClickListener(1500) {
            holder.listener.onClick()
        }
    }

    class ViewHolder(v: View, val listener: WeekEndItemListener) : RecyclerView.ViewHolder(v) {

        /**
         * Declared as a fun interface so a caller can pass a lambda as the listener.
         */
        fun interface WeekEndItemListener {
            fun onClick()
        }
    }
}
