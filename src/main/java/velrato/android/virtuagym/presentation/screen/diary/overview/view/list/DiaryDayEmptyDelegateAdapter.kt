/*
 * Renders a diary row for a day with no content. The delegate inflates the empty-day layout. On
 * each bind it stores the DiaryEmptyItem in the holder and makes the whole row report a click to
 * the shared DiaryAdapter.Listener.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEmptyItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class DiaryDayEmptyDelegateAdapter(val listener: DiaryAdapter.Listener) : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_diary_empty_day, false)
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        with (holder as ViewHolder) {
            // The cast means this delegate must only get DiaryEmptyItem rows; any other ListItem
            // throws ClassCastException.
            this.item = item as DiaryEmptyItem
            // The lambda reads this.item when the click happens, so a recycled holder reports the
            // item from its latest bind.
            itemView.setOnClickListener {
                listener.onDayItemClicked(this.item)
            }
        }
    }

    class ViewHolder(view: View, val listener: DiaryAdapter.Listener) : RecyclerView.ViewHolder(view) {
        lateinit var item: DiaryEmptyItem

        companion object {
            val viewType = 0
        }
    }
}
