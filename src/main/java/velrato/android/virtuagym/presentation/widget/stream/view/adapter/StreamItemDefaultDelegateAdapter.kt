/*
 * Turns stream items into a card whose content area shows an optional photo and an optional video
 * thumbnail. createViewHolder records the parent's measured width, and every holder later uses it
 * to size the photo. bindStreamItem injects dependencies, drops pending requests, builds the base
 * card, inflates a fresh content view and fills it. YouTube thumbnails come from a fixed URL
 * pattern. Vimeo thumbnails need an asynchronous metadata request, and its result, if still
 * subscribed, sets the thumbnail and its click target.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import velrato.android.activity_core.domain.db.activity.RxFunctionDispatcher
import velrato.android.common.domain.vimeothumbnail.VimeoMetaDetailRequester
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.subscribeWith
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view.StreamItemBaseViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlin.math.min

import kotlinx.android.synthetic.main.view_holder_stream_item_base.view.*
import kotlinx.android.synthetic.main.widget_stream_video_image_view.view.*

import rx.subscriptions.CompositeSubscription

class StreamItemDefaultDelegateAdapter(private val sizeProvider: () -> Int) : ViewTypeDelegateAdapter {

    /**
     * Shared by all holders of this adapter and overwritten on each createViewHolder call. It
     * stays 0 until the first holder is created, and a holder always sizes its photo with the
     * width taken at the latest creation, not at its own.
     */
    var measuredWidth = 0

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = parent.inflate(R.layout.view_holder_stream_item_base, false)
        measuredWidth = parent.measuredWidth
        return StreamItemDefaultViewHolder(rootView)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as StreamItemDefaultViewHolder).bindStreamItem(item as StreamItem)
    }

    /**
     * Inner so it can read measuredWidth and sizeProvider from the adapter. The click listeners
     * read its navigator field, so they are attached only inside bindStreamItem, after injection.
     */
    inner class StreamItemDefaultViewHolder(private val rootView: View): StreamItemBaseViewHolder(rootView) {

        @Inject lateinit var navigator: Navigator
        private val subscriptions = CompositeSubscription()
        @Inject lateinit var vimeoThumbnailRequester: VimeoMetaDetailRequester

        /**
         * Used when the item has no video id and when the Vimeo metadata comes back null.
         */
        private fun hideVideoViews() {
            itemView.video_thumbnail.gone()
            itemView.button_play.gone()
        }

        /**
         * Center-crops into video_thumbnail. It serves both the YouTube URL and the thumbnail URL
         * taken from Vimeo metadata.
         */
        private fun loadVideoThumbnail(url: String) {
            val borderRadiusWithEnvironmentAwareness = imageLoader.load(url)
            borderRadiusWithEnvironmentAwareness.centerCrop()
            borderRadiusWithEnvironmentAwareness.into(itemView.video_thumbnail)
        }

        override fun bindStreamItem(streamItem: StreamItem) {
            // Runs on every bind, not only the first, so navigator and vimeoThumbnailRequester are
            // set before any listener or request below uses them.
            Injector.getViewComponent(rootView).injectStreamItemDefaultViewHolder(this)

            // Drop any request still pending for the item this holder showed before.
            subscriptions.clear()

            super.bindStreamItem(streamItem)

            // Remove the default padding around the content
            itemView.content.setPadding(0, 0, 0, 0)

            // Load content (image and video) view
            val videoView = View.inflate(itemView.context, R.layout.widget_stream_video_image_view, null)
            // The content view is inflated anew for each bind, so the views it holds start from
            // the layout's defaults rather than from a previous item's visibility or listeners.
            setContent(videoView)
            // TextUtils.isEmpty counts null as empty, so a null imageUrl also hides the photo. The
            // type 1 listener is attached only when the URL is non-empty.
            if (!TextUtils.isEmpty(this.streamItem.socialUpdate.imageUrl)) {
                imageLoader.loadWithQuality(this.streamItem.socialUpdate.imageUrl, ImageQualityPath.GROUP_THUMB_600_600).into(itemView.image_thumbnail)
                val layoutParams = itemView.image_thumbnail.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = measuredWidth
                // Aspect ratio comes from the item's dimensions, or 1.33 when either is zero or
                // negative. For 1200x600 the ratio is 2, so with measuredWidth 1080 the height is
                // 540. The fallback gives 1080 / 1.33, that is 812.
                val ratio = if (this.streamItem.socialUpdate.width > 0 && this.streamItem.socialUpdate.height > 0 )
                    this.streamItem.socialUpdate.width.toFloat() / this.streamItem.socialUpdate.height.toFloat()
                else 1.33f

                // Caps very tall images at three times the width. A 100x1000 image has ratio 0.1,
                // which gives about 10800 for a 1080 width, and that is cut to 3240.
                layoutParams.height = min(measuredWidth * 3, (layoutParams.width / ratio).toInt())
                itemView.image_thumbnail.layoutParams = layoutParams
                itemView.image_thumbnail.setOnClickListener(
                        ThumbnailClickListener(this, 1)
                )

            } else {
                itemView.image_thumbnail.gone()
            }

            // Load youtube video view
            if (this.streamItem.socialUpdate.youtubeVideoId.isNotEmpty()) {
                // YouTube takes precedence: when both video ids are set, the Vimeo request is
                // never made.
                loadVideoThumbnail("https://img.youtube.com/vi/${this.streamItem.socialUpdate.youtubeVideoId}/0.jpg")
                itemView.video_thumbnail.setOnClickListener(
                        ThumbnailClickListener(this, 0)
                )
            } else if (this.streamItem.socialUpdate.vimeoVideoId.isNotEmpty()) {
                // Load the vimeo response and load video thumbnail
                val vimeoVideoId: String = this.streamItem.socialUpdate.vimeoVideoId

                // A null result from the mapped stream hides both video views. A non-null one
                // points the thumbnail click at VimeoLinkClickListener instead of
                // ThumbnailClickListener.
                val subscription = vimeoThumbnailRequester.get("https://player.vimeo.com/video/$vimeoVideoId/config")
                        .map(RxFunctionDispatcher(vimeoVideoId, 17))
                        .applySchedulers()
                        .subscribeWith({ vimeoMetaData: Any? ->
                            (vimeoMetaData as VimeoMetaDetailRequester.VimeoMetaData?)?.let { it ->
                                itemView.video_thumbnail.setOnClickListener(VimeoLinkClickListener(this, it))
                                loadVideoThumbnail(it.videoThumbnailUrl)
                            } ?: hideVideoViews()
                        })
                // Kept in the holder's subscriptions, which are cleared at the start of each
                // bind.
                subscriptions.add(subscription)
            } else {
                // With no video id the thumbnail and play button are removed, leaving only the
                // photo, if any.
                hideVideoViews()
            }

            // Update the bottom shadow
            updateBottomShadow(sizeProvider.invoke())
        }
    }
}
