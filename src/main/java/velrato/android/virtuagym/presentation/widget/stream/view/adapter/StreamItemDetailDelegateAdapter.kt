/*
 * Renders a stream item as the base card with a content area holding a center-cropped image, a
 * title and a text. Each bind first lets the base holder set up the card, then inflates a fresh
 * content view and fills it from the item's socialUpdate fields. It then passes the current
 * sizeProvider value to updateBottomShadow. The holder keeps no state of its own between binds.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view.StreamItemBaseViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.view_holder_stream_item_base.view.*
import kotlinx.android.synthetic.main.widget_stream_detail_view.view.*

/**
 * Stream Item with an image, a title and a text
 */
class StreamItemDetailDelegateAdapter(private val sizeProvider: () -> Int) : ViewTypeDelegateAdapter {

    // Uses the same base item layout as the default and highlighted-text adapters; only the
    // inflated content view differs.
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = parent.inflate(R.layout.view_holder_stream_item_base, false)
        return StreamItemDetailViewHolder(rootView)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as StreamItemDetailViewHolder).bindStreamItem(item as StreamItem)
    }

    // Unlike the default holder it needs no injection, since it uses only the imageLoader and
    // helpers from its base class.
    inner class StreamItemDetailViewHolder(rootView: View): StreamItemBaseViewHolder(rootView) {

        override fun bindStreamItem(streamItem: StreamItem) {

            super.bindStreamItem(streamItem)

            // Remove the default padding around the content
            itemView.content.setPadding(0, 0, 0, 0)

            // Load content (this object that holds the image and text) view
            val contentView = View.inflate(itemView.context, R.layout.widget_stream_detail_view, null)
            setContent(contentView)
            // Loaded at the 220x220 quality path and center-cropped, so the image fills
            // detail_image whatever its own proportions.
            val borderRadiusWithEnvironmentAwareness = imageLoader.loadWithQuality(this.streamItem.socialUpdate.linkTitle, ImageQualityPath.STREAM_ITEM_DETAIL_THUMB_220_220)
            borderRadiusWithEnvironmentAwareness.centerCrop()
            borderRadiusWithEnvironmentAwareness.into(itemView.detail_image)
            itemView.detail_title.text = this.streamItem.socialUpdate.photoUrl
            itemView.detail_text.text = this.streamItem.socialUpdate.linkUrl

            // Update the bottom shadow
            updateBottomShadow(sizeProvider.invoke())
        }
    }
}
