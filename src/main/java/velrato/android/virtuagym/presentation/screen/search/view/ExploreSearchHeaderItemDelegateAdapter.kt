/*
 * Inflates and binds explore search header rows, filling the title and an optional subtitle from
 * an ExploreSearchListHeaderItem. For sticky headers it also shows an action text that reports the
 * header type to the listener. The item is stored on the holder, so the click handler reads it
 * when tapped.
 */
package velrato.android.virtuagym.presentation.screen.search.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListHeaderItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ExploreSearchHeaderItemDelegateAdapter(val listener: ExploreSearchHeaderItemViewHolder.Listener) : ViewTypeDelegateAdapter {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflatedView = parent.inflate(R.layout.view_holder_explore_search_header_item, false)
        return ExploreSearchHeaderItemViewHolder(inflatedView, listener)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as ExploreSearchHeaderItemViewHolder
        holder.item = item as ExploreSearchListHeaderItem

        // Both branches set visibility because holders are recycled: without the hide, a
        // non-sticky header reusing a sticky header's view would keep the action text.
        if (holder.item.sticky) {
            holder.itemView.findViewById<BrandAwareTextView>(R.id.top_action_text).setOnClickListener {
                holder.listener.onHeaderClick(holder.item.type)
            }
            holder.itemView.findViewById<BrandAwareTextView>(R.id.top_action_text).show()
        } else {
            holder.itemView.findViewById<BrandAwareTextView>(R.id.top_action_text).hide()
        }

        holder.itemView.findViewById<TextView>(R.id.title).text = holder.item.title
        // A null or empty subtitle hides the view, so a subtitle of "" leaves only the title.
        if (!holder.item.subtitle.isNullOrEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.subtitle).text = holder.item.subtitle
            holder.itemView.findViewById<TextView>(R.id.subtitle).show()
        } else {
            holder.itemView.findViewById<TextView>(R.id.subtitle).hide()
        }
    }
}
