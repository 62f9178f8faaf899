/*
 * Shows a stream card whose content is blocked. It reuses the base card layout and base binding,
 * then disables the card and hides the like, comment, likers and menu controls. Two hooks of the
 * base view holder are replaced: the profile image becomes a gender-neutral drawable, and the main
 * text becomes a fixed blocked message cut to two lines.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.limitLines
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view.StreamItemBaseViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Used by the stream for when the content of a social update is blocked from showing.
 */
class StreamItemBlockedDelegateAdapter(val itemCountProvider: () -> Int) : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_stream_item_base, false)
        return StreamItemBlockedViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as StreamItemBlockedViewHolder).bindStreamItem(item as StreamItem)
    }

    inner class StreamItemBlockedViewHolder(view: View) : StreamItemBaseViewHolder(view) {

        /**
         * Holders made by this delegate are only bound by this delegate, so the hidden and
         * disabled state never has to be restored.
         */
        override fun bindStreamItem(streamItem: StreamItem) {
            super.bindStreamItem(streamItem)

            // These changes come after the super call, so they override anything the base bind
            // made visible or enabled.
            itemView.findViewById<View>(R.id.card).isEnabled = false

            itemView.findViewById<View>(R.id.like_touch_area).gone()
            itemView.findViewById<ImageView>(R.id.like_icon).gone()
            itemView.findViewById<BrandAwareImageView>(R.id.state_liked).gone()
            itemView.findViewById<TextView>(R.id.number_of_likes).gone()
            itemView.findViewById<View>(R.id.comment_touch_area).gone()
            itemView.findViewById<ImageView>(R.id.comment_icon).gone()
            itemView.findViewById<TextView>(R.id.number_of_comments).gone()
            itemView.findViewById<TextView>(R.id.likers_button).gone()
            itemView.findViewById<ImageView>(R.id.menu_icon).gone()

            // The current item count comes from StreamAdapter's lambda when the bind runs.
            updateBottomShadow(itemCountProvider.invoke())
        }

        /**
         * This replaces the base image loading with a fixed local drawable, so no user picture is
         * loaded.
         */
        override fun loadProfileImage() {
            itemView.findViewById<RoundedImageView>(R.id.user_profile_image).setImageResource(R.drawable.ic_gender_neutral)
        }

        override fun updateMainText() {
            // The update's own text is never shown; the card always shows the fixed blocked
            // string, cut to two lines.
            itemView.findViewById<TextView>(R.id.stream_main_text).text = itemView.context.getString(R.string.user_content_is_blocked)
            itemView.findViewById<TextView>(R.id.stream_main_text).limitLines(2)
        }
    }
}
