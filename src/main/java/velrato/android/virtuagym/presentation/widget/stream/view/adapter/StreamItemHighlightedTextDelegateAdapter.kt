/*
 * Shows a stream item as the base card whose content area holds one highlighted text taken from
 * the item's socialUpdate. The delegating adapter calls createViewHolder to inflate the shared
 * base layout and bindViewHolder to cast and bind. Binding builds the base card, inflates a fresh
 * content view and sets the text. It then updates the bottom shadow with the current sizeProvider
 * value.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view.StreamItemBaseViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.widget_highlighted_text_view.view.*

/**
 *  Stream Item with a highlighted text view
 */
class StreamItemHighlightedTextDelegateAdapter(private val sizeProvider: () -> Int) : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = parent.inflate(R.layout.view_holder_stream_item_base, false)
        return StreamItemHighlightedTextViewHolder(rootView)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as StreamItemHighlightedTextViewHolder).bindStreamItem(item as StreamItem)
    }

    inner class StreamItemHighlightedTextViewHolder(rootView: View): StreamItemBaseViewHolder(rootView) {

        /**
         * This holder leaves the content padding as the layout sets it, unlike the default and
         * detail holders, which zero it.
         */
        override fun bindStreamItem(streamItem: StreamItem) {

            super.bindStreamItem(streamItem)

            // Load content (highlighted text) view
            val contentView = View.inflate(itemView.context, R.layout.widget_highlighted_text_view, null)
            setContent(contentView)
            itemView.highlighted_text.text = this.streamItem.socialUpdate.linkUrl

            // Update the bottom shadow
            updateBottomShadow(sizeProvider.invoke())
        }
    }
}
