/*
 * Binds a row that shows an icon with a message, using its own layout rather than the card layout
 * of the other stream adapters.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItemMessage
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.view_holder_stream_item_message.view.*

/**
 * Stream Item Message is use to display a picture and a given message.
 */

class StreamItemMessageDelegateAdapter: ViewTypeDelegateAdapter {

    // Needs no sizeProvider, since this row draws no bottom shadow.
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = parent.inflate(R.layout.view_holder_stream_item_message, false)
        return StreamItemMessageViewHolder(rootView)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as StreamItemMessageViewHolder).setMessageText(item as StreamItemMessage)
    }

    inner class StreamItemMessageViewHolder(rootView: View): RecyclerView.ViewHolder(rootView) {

        fun setMessageText(streamItemMessage: StreamItemMessage) {
            val imageId = streamItemMessage.iconResource
            // A non-null position is read as a string resource id and takes precedence over
            // message. With both null, the view gets an empty string.
            val message = streamItemMessage.position?.let {
                itemView.context.getString(it)
            } ?: streamItemMessage.message

            itemView.no_content.setTextAndImage(message ?: "", imageId)
            // Made visible on every bind, so the row shows even if the layout starts the view
            // hidden.
            itemView.no_content.visibility = View.VISIBLE
        }
    }
}
