/*
 * Supplies the view for the diary's calendar-end row. It inflates one fixed layout and binds
 * nothing, so every item of this type looks the same.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class DiaryCalendarEndDelegateAdapter : ViewTypeDelegateAdapter {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val diaryCalendarEndView = parent.inflate(R.layout.view_holder_calendar_end, false)
        return ViewHolder(diaryCalendarEndView)
    }

    /**
     * Ignores the item: all content comes from the layout.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) = Unit

    /**
     * Holds no state of its own.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
