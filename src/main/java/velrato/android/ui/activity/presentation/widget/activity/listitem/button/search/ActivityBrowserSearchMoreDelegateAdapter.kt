/*
 * Builds the "search more" row of the activity browser list. The injected listener is passed into
 * each ViewHolder at creation, and each bind attaches a click handler to the row's button that
 * calls onSearchMoreClicked on that listener.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.button.search

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.onClick
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class ActivityBrowserSearchMoreDelegateAdapter @Inject constructor(
    val listener: Listener
) : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            parent.inflate(R.layout.view_holder_activity_list_search_more_item, false),
            listener
        )
    }

    /**
     * The item is not read, so every row of this type binds the same way.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as ViewHolder
        holder.itemView.findViewById<BrandAwareTextView>(R.id.button).onClick {
            holder.listener.onSearchMoreClicked()
        }
    }

    interface Listener {
        fun onSearchMoreClicked()
    }

    class ViewHolder(view: View, val listener: Listener) : RecyclerView.ViewHolder(view)
}
