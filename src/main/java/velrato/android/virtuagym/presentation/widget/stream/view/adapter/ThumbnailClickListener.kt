/*
 * Opens a YouTube video or an image zoom for the item currently bound to the holder, read at click
 * time.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import android.view.View

/**
 * Relies on the holder's navigator, which is injected at each bind before this listener is
 * attached.
 */
class ThumbnailClickListener(
        private val holder: StreamItemDefaultDelegateAdapter.StreamItemDefaultViewHolder,
        private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Type 0 opens the YouTube video, any other type opens the image
        if (type == 0) {
            holder.navigator.openYoutubeVideo(holder.streamItem.socialUpdate.youtubeVideoId)
        } else {
            holder.navigator.openImageZoom(holder.streamItem.socialUpdate.imageUrl!!)
        }
    }
}
