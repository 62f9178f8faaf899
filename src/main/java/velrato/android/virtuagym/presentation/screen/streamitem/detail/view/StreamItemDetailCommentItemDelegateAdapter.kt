/*
 * Builds and binds the RecyclerView row for a single comment on the stream item detail screen. The
 * inner view holder gets its services by injection when it is created. On each bind, `bindItem`
 * fills in the avatar, name, time, staff label, text and like controls, and wires the overflow
 * menu and click listeners. The click and menu listeners act on the bound `item` through the
 * holder and reach back to the outer `listener` through `adapter`. Blocked authors get a
 * placeholder avatar and placeholder text, and their like controls are hidden.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.view

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.setTypefaceStyle
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor
import velrato.android.virtuagym.domain.reporting.ReportPresenter
import velrato.android.virtuagym.presentation.screen.streamitem.detail.StreamItemDetailBus
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.StreamItemDetailCommentItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.view_holder_comment_list_item.view.*

import javax.inject.Inject

class StreamItemDetailCommentItemDelegateAdapter(val listener: StreamItemDetailAdapter.Listener) : ViewTypeDelegateAdapter {

    companion object {}

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The inflated row is wrapped in a new holder, whose init block runs injection, so every
        // holder is ready before its first bind.
        val view = parent.inflate(R.layout.view_holder_comment_list_item, false)
        return StreamItemDetailCommentItemViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Both casts throw ClassCastException if the delegate is handed a holder or item of
        // another type.
        val viewHolder = holder as StreamItemDetailCommentItemViewHolder
        viewHolder.bindItem(item as StreamItemDetailCommentItem)
    }

    inner class StreamItemDetailCommentItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var streamItemDetailBus: StreamItemDetailBus
        @Inject
        lateinit var imageLoader: ImageLoader
        @Inject
        lateinit var userDetails: UserDetails
        @Inject
        lateinit var clubFeatures: ClubFeatures
        @Inject
        lateinit var accentColor: AccentColor
        @Inject
        lateinit var blockUserInteractor: BlockUserInteractor
        @Inject
        lateinit var reportPresenter: ReportPresenter

        /**
         * Set on every bind; the click and menu listeners read it, so it must be bound before any
         * of them fires.
         */
        lateinit var item: StreamItemDetailCommentItem

        /**
         * Lets the listener classes reach the outer delegate's `listener` from just the holder.
         */
        val adapter: StreamItemDetailCommentItemDelegateAdapter
            get() = this@StreamItemDetailCommentItemDelegateAdapter

        init {
            // Injection runs in the constructor so the lateinit services exist before `bindItem`
            // uses them; reading one uninjected would throw UninitializedPropertyAccessException.
            Injector.getViewComponent(view).injectStreamItemDetailCommentItemViewHolder(this)
        }

        /**
         * Bind the item.
         */
        fun bindItem(commentItem: StreamItemDetailCommentItem) {
            this.item = commentItem

            // The avatar follows the item's own `isBlocked` flag, while the text and like controls
            // below ask `BlockUserInteractor` by user id.
            if (!commentItem.isBlocked) {
                val builder = imageLoader.load(commentItem.userImageId, ImageQualityPath.ACTIVITY_STREAM_THUMB_64_64)
                builder.centerCrop()
                builder.into(itemView.user_profile_image)
            } else {
                itemView.user_profile_image.setImageResource(R.drawable.ic_gender_neutral)
            }

            var username = item.userName
            if (username.isEmpty()) {
                username = "-"
            }
            itemView.username.text = username

            val date = item.replyCount * 1000L
            val time = DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), 0L, DateUtils.FORMAT_ABBREV_ALL)
            itemView.posted_time.text = time

            if (item.isEditable) {
                // Setting alpha 50 (out of 255) on the ColorDrawable scales the color's alpha, so
                // the label tint is the accent color at about a fifth of its opacity.
                val backgroundColor = ColorDrawable(accentColor.getColor())
                backgroundColor.alpha = 50

                itemView.staff_label.backgroundTintList = ColorStateList.valueOf(backgroundColor.color)
                itemView.staff_label.visible()
            } else {
                itemView.staff_label.gone()
            }

            // Both flags are read once per bind and captured by the menu click lambda. The menu
            // therefore shows the state at the last bind, which is why block and unblock rebind
            // the holder afterwards.
            val canHideAndBlock = userDetails.isAppleTestAccount
            val isCommentAuthorBlocked = BlockUserInteractor.isBlocked(item.userId)

            itemView.menu_icon.visible()

            itemView.menu_icon.onClick {

                val popup = PopupMenu(itemView.context, itemView.menu_icon)

                popup.menuInflater.inflate(R.menu.menu_report_item, popup.menu)
                popup.menu.findItem(R.id.menu_report).isVisible = true

                val unblockUserItem = popup.menu.findItem(R.id.menu_unblock_user)
                // At most one of unblock or block is visible, and neither unless `canHideAndBlock`
                // is true; reporting is always offered.
                unblockUserItem.isVisible = canHideAndBlock && isCommentAuthorBlocked

                val blockUserItem = popup.menu.findItem(R.id.menu_block_user)
                blockUserItem.isVisible = canHideAndBlock && !isCommentAuthorBlocked

                popup.setOnMenuItemClickListener(StreamItemDetailMenuListener(this))
                popup.show()
            }

            // A blocked author's text is replaced by a localized placeholder and set in italics;
            // otherwise the real text is shown in normal style.
            val textStyle = if (!BlockUserInteractor.isBlocked(item.userId)) {
                itemView.comment.text = item.text
                Typeface.NORMAL
            } else {
                itemView.comment.text = itemView.context.getString(R.string.user_content_is_blocked)
                Typeface.ITALIC
            }
            itemView.comment.setTypefaceStyle(textStyle)

            if (!BlockUserInteractor.isBlocked(item.userId)) {
                itemView.like_touch_area.visible()
                itemView.like_icon.visible()
                itemView.state_liked.visible()
                itemView.number_of_likes.visible()

                // A duration of 0 snaps the heart to its state, clearing any scale left on a
                // recycled row from an earlier item.
                if (item.isLiked) {
                    animateLikeIn(0)
                } else {
                    animateLikeOut(0)
                }
                updateLikeCount()
            } else {
                itemView.like_touch_area.gone()
                itemView.like_icon.gone()
                itemView.state_liked.gone()
                itemView.number_of_likes.gone()
            }

            if (!userDetails.hasCoachingFeatures() && !ClubFeatures.isNonFitnessClub()) {
                // Codes 0 and 1 make both the avatar and the name publish the author's id. They
                // are only wired when neither condition holds, while the like area is wired on
                // every bind.
                itemView.user_profile_image.setOnClickListener(CommentClickListener(this, 0))
                itemView.username.setOnClickListener(CommentClickListener(this, 1))
            }
            itemView.like_touch_area.setOnClickListener(CommentClickListener(this, 2))
        }

        /**
         * Update the like count text.
         */
        fun updateLikeCount() {
            itemView.number_of_likes.text = item.likeCount.toString()
        }

        /**
         * Scale-in the like icon.
         *
         * @param duration The duration for the animation.
         */
        fun animateLikeIn(duration: Long) {
            itemView.state_liked.clearAnimation()
            // OvershootInterpolator with tension 4 takes the scale past 1 before it settles back
            // to 1, giving a pop.
            itemView.state_liked.animate()
                    .setInterpolator(OvershootInterpolator(4f))
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(duration.toLong())
        }

        /**
         * Scale-out the like icon.
         *
         * @param duration The duration for the animation.
         */
        fun animateLikeOut(duration: Long) {
            itemView.state_liked.clearAnimation()
            // Skipped when the icon is already at scale 0, so an unliked row doesn't restart an
            // animation.
            if (itemView.state_liked.scaleX != 0f) {
                itemView.state_liked.animate()
                        .setInterpolator(AccelerateInterpolator(1.2f))
                        .scaleX(0f)
                        .scaleY(0f)
                        .setDuration(duration.toLong())
            }
        }
    }
}
