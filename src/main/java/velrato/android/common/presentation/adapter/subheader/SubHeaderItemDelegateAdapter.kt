/*
 * Delegate that inflates the sub-header layout and writes a SubHeaderItem's title into its
 * header_title TextView. bindViewHolder casts both the holder and the item without checks, so it
 * expects only the pair produced for this delegate's view type.
 */
package velrato.android.common.presentation.adapter.subheader

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class SubHeaderItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_sub_header, false)
        return SubHeaderItemViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val headerHolder = holder as SubHeaderItemViewHolder
        val header = item as SubHeaderItem
        // The TextView is looked up again on every bind rather than held by the view holder.
        val textView = headerHolder.itemView.findViewById<TextView>(R.id.header_title)
        textView.text = header.title
    }
}
