/*
 * Binds the sticky day header rows of the diary list. Each header shows the first two letters of
 * the weekday and the day of month as two digits. Both labels use the accent colour when the
 * timestamp is today and the secondary and primary text colours otherwise. A tap on the header
 * goes to the listener's onDayItemClicked. For collapsed items, both labels fade to zero alpha
 * over 500 ms, and each fade ends by running a DiaryHeaderAnimator with index 0 or 1.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setOnClick
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryHeaderItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_holder_diary_sticky_header.view.*
import java.text.DecimalFormat
import javax.inject.Inject

class DiaryDayHeaderDelegateAdapter(val listener: DiaryAdapter.Listener) : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_diary_sticky_header, false)
        return ViewHolder(view, listener)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val viewHolder = holder as ViewHolder
        val headerItem = item as DiaryHeaderItem

        viewHolder.item = headerItem

        val longDay = DateUtils.getDayOfWeekString(headerItem.timestamp.dayOfWeek, DateUtils.LENGTH_LONG)
        // Only the first two characters of the long weekday name are kept, for example "Monday"
        // becomes "Mo".
        holder.itemView.day_of_week.text = longDay.substring(0, 2) // get abbreviation
        // The "00" pattern pads to two digits, for example day 5 becomes "05" and day 17 stays
        // "17".
        val df = DecimalFormat("00")
        holder.itemView.number_of_month.text = df.format(viewHolder.item.timestamp.dayOfMonth)

        // If we're viewing the current day, highlight the header
        if (viewHolder.item.timestamp.isToday()) {
            with (holder.itemView) {
                day_of_week.setTextColor(viewHolder.accentColor.getColor())
                number_of_month.setTextColor(viewHolder.accentColor.getColor())
            }
        } else {
            with (holder.itemView) {
                day_of_week.setTextColor(resources.getColor(R.color.fg_text_secondary))
                number_of_month.setTextColor(resources.getColor(R.color.fg_text_primary))
            }
        }

        holder.itemView.header.setOnClick {
            holder.listener.onDayItemClicked(viewHolder.item)
        }

        // Alpha is reset to fully visible before the collapse check. A recycled view that was
        // faded out earlier then shows again for an expanded item.
        holder.itemView.day_of_week.alpha = 1f
        holder.itemView.number_of_month.alpha = 1f
        if (viewHolder.item.isCollapsed) {
            // Index 0 goes with the day-of-week label and index 1 with the day-of-month label.
            holder.itemView.day_of_week.animate().alpha(0f).withEndAction(DiaryHeaderAnimator(viewHolder, 0)).duration = 500
            holder.itemView.number_of_month.animate().alpha(0f).withEndAction(DiaryHeaderAnimator(viewHolder, 1)).duration = 500
        }
    }

    companion object

    /**
     * The accent colour is injected in init, so it is available before the first bind.
     */
    class ViewHolder(view: View, val listener: DiaryAdapter.Listener) : RecyclerView.ViewHolder(view) {
        @Inject lateinit var accentColor: AccentColor

        init {
            Injector.viewComponent(view).injectDiaryDayHeaderViewHolder(this)
        }

        /**
         * Assigned on every bind. The header click reads it at tap time, so it sees the item
         * currently bound.
         */
        lateinit var item: DiaryHeaderItem

        companion object {
            /**
             * Matches index 0, which is passed with the day-of-week label's fade end action.
             */
            const val DAY_OF_WEEK = 0
        }
    }
}
