/*
 * Binds one social stream update into a card inside a RecyclerView and acts as the view side of
 * StreamItemBasePresenter. Dependencies are injected when the holder is constructed, and
 * streamItem must be set by bindStreamItem or by a presenter callback before the like, text or
 * image helpers run. bindStreamItem fills in the username, staff badge, report menu, main text
 * with an optional clickable deeplink span, like state, comment counters and click listeners, then
 * hands the holder and item to the presenter. The presenter answers through the overridden
 * callbacks, which adopt an updated item, animate the liked icon and ask the presenter to refresh
 * the likers button. Subclasses can override the text, image and bind methods and put their own
 * view into the content frame through setContent.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.reporting.ReportPresenter
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.presenter.StreamItemBasePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

@Suppress("MemberVisibilityCanPrivate")
open class StreamItemBaseViewHolder(
    view: View
) : RecyclerView.ViewHolder(view), StreamItemBasePresenter.View {

    companion object {
        @JvmField
        val hiddenFlag = 0
    }
    init {
        Injector.getComponent(view).injectStreamItemBaseViewHolder(this)
    }

    @Inject
    lateinit var deeplinkHandler: DeeplinkHandler

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var presenter: StreamItemBasePresenter

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var reportPresenter: ReportPresenter

    /**
     * The current item, assigned by bindStreamItem or by the presenter callbacks that pass in a
     * fresh item. Every helper below reads it, so calling one before the first assignment throws.
     */
    lateinit var streamItem: StreamItem

    /** Show or hide "like icon", calculate like numbers, etc
     * Called when item is initially bound to it's data and by the presenter when item data is changed */
    fun updateLikeState() {
        // A duration of 0 makes the liked icon jump straight to full or zero scale with no visible
        // animation. That suits both a fresh bind and restoring state after a failed request.
        if (streamItem.socialUpdate.isLiked) {
            showLikeIcon(0L)
        } else {
            hideLikeIcon(0L)
        }
        updateLikesCount()
    }

    /**
     * Sets up the main text of the update
     * Also shows or hides the main text depending on whether there is text or not
     */
    open fun updateMainText() {
        val mainText = streamItem.socialUpdate.message

        val mainTextView = itemView.findViewById<TextView>(R.id.stream_main_text)

        UIExtensionsUtils.setMaxLines(mainTextView, 0)

        // Show main text only when it's not empty
        if (mainText.length > 0) {
            UIExtensionsUtils.show(mainTextView)
            mainTextView.text = mainText
        } else {
            UIExtensionsUtils.hide(mainTextView)
        }
    }

    fun updateLikesCount() {
        val likesNumberTextView = itemView.findViewById<TextView>(R.id.number_of_likes)
        likesNumberTextView.text = streamItem.socialUpdate.likeCount.toString()
    }

    open fun loadProfileImage() {
        imageLoader.load(streamItem.socialUpdate.userAvatar, ImageQualityPath.ACTIVITY_STREAM_THUMB_64_64)
            .centerCrop()
            .into(itemView.findViewById<RoundedImageView>(R.id.user_profile_image))
    }

    /**
     * Shrinks the liked-state overlay to scale 0 over resizeDuration milliseconds, speeding up
     * toward the end. Only the scale changes, so the view keeps its place in the layout.
     */
    fun hideLikeIcon(resizeDuration: Long) {
        with(itemView.findViewById<BrandAwareImageView>(R.id.state_liked)) {
            clearAnimation()
            animate()
                .setInterpolator(AccelerateInterpolator(1.2f))
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(resizeDuration)
        }
    }

    /**
     * Grows the overlay back to scale 1. OvershootInterpolator with tension 4 pushes it past full
     * size before it settles, which gives a pop effect.
     */
    fun showLikeIcon(resizeDuration: Long) {
        with(itemView.findViewById<BrandAwareImageView>(R.id.state_liked)) {
            clearAnimation()
            animate()
                .setInterpolator(OvershootInterpolator(4f))
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(resizeDuration)
        }
    }

    override fun showLikersText(likersNames: String) {
        with(itemView) {
            findViewById<TextView>(R.id.likers_button).text = likersNames
        }
    }

    /**
     * Adopts the item the presenter hands back and redraws the like icon and count without
     * animation, so the card matches that item's isLiked flag again. It then refreshes the likers
     * text.
     */
    override fun showLikeError(item: StreamItem) {
        streamItem = item
        updateLikeState()
        presenter.updateLikersButton()
    }

    /**
     * Adopts the updated item and shrinks the liked icon over 160 ms instead of snapping it, then
     * updates the count and the likers button.
     */
    override fun showItem(item: StreamItem) {
        streamItem = item
        hideLikeIcon(160)
        updateLikesCount()
        presenter.updateLikersButton()
    }

    /**
     * Runs the full bind again with the new item, which also calls presenter.bind again at its
     * end.
     */
    override fun showItemDetails(item: StreamItem) {
        streamItem = item
        bindStreamItem(item)
    }

    /**
     * Removes every interaction control from the card: like, comment, likers and the overflow
     * menu.
     */
    override fun hideOptions() {
        itemView.findViewById<View>(R.id.like_touch_area).hide()
        itemView.findViewById<ImageView>(R.id.like_icon).hide()
        itemView.findViewById<BrandAwareImageView>(R.id.state_liked).hide()
        itemView.findViewById<TextView>(R.id.number_of_likes).hide()
        itemView.findViewById<View>(R.id.comment_touch_area).hide()
        itemView.findViewById<ImageView>(R.id.comment_icon).hide()
        itemView.findViewById<TextView>(R.id.number_of_comments).hide()
        itemView.findViewById<TextView>(R.id.likers_button).hide()
        itemView.findViewById<ImageView>(R.id.menu_icon).hide()
    }

    override fun hideProgress() {
        Toast.makeText(itemView.context, R.string.social_error_cant_unlike, Toast.LENGTH_SHORT).show()
    }

    /**
     * Uses the same restore path as showLikeError: the icon snaps to the returned item's state.
     */
    override fun showUnlikeError(item: StreamItem) {
        streamItem = item
        updateLikeState()
        presenter.updateLikersButton()
    }

    override fun showClientNotFound() {
        Snackbar.make(itemView, R.string.not_coaching_client_anymore, Snackbar.LENGTH_SHORT)
            .show()
    }

    /**
     * Counterpart of showItem: grows the icon over 160 ms with the overshoot, then refreshes the
     * count and likers button.
     */
    override fun showStreamItem(item: StreamItem) {
        streamItem = item
        showLikeIcon(160)
        updateLikesCount()
        presenter.updateLikersButton()
    }

    override fun hideLoading() {
        Toast.makeText(itemView.context, R.string.social_error_cant_like, Toast.LENGTH_SHORT).show()
    }

    override fun showMessage(postedTimeText: String) {
        itemView.findViewById<TextView>(R.id.posted_time).text = postedTimeText
    }

    /**
     * Clears the frame before adding the view, so a recycled holder shows only the new content
     * view.
     */
    fun setContent(view: View) {
        with (itemView.findViewById<FrameLayout>(R.id.content)) {
            removeAllViews()
            addView(view)
        }
    }

    @Suppress("LongMethod")
    open fun bindStreamItem(streamItem: StreamItem) {
        // Stored first because the helpers called below read this.streamItem, not the parameter.
        this.streamItem = streamItem

        loadProfileImage()

        // Username
        val username = if (streamItem.socialUpdate.userDisplayname.isEmpty()) {
            "-"
        } else {
            streamItem.socialUpdate.userDisplayname
        }
        itemView.findViewById<TextView>(R.id.username).text = username

        // Staff
        if (streamItem.socialUpdate.isHidden) {
            // ColorDrawable.setAlpha scales the accent colour's alpha to about 50 of 255. Reading
            // .color afterwards gives a faint translucent tint for the staff badge background.
            val staffTintColor = ColorDrawable(accentColor.colorValue())
            staffTintColor.alpha = 50

            itemView.findViewById<BrandAwareTextView>(R.id.staff).backgroundTintList = ColorStateList.valueOf(staffTintColor.color)

            itemView.findViewById<BrandAwareTextView>(R.id.staff).show()
        } else {
            itemView.findViewById<BrandAwareTextView>(R.id.staff).hide()
        }

        // Post overflow menu
        val isReportActionAvailable = streamItem.enableReportAction || userDetails.isAppleTestAccount()

        if (isReportActionAvailable) {
            itemView.findViewById<ImageView>(R.id.menu_icon).show()
            // The popup is built fresh on every tap, so the block item's visibility reflects
            // userDetails at tap time. Menu clicks go to StreamItemMenuClickListener with this
            // holder.
            itemView.findViewById<ImageView>(R.id.menu_icon).onClick {
                val popup = PopupMenu(itemView.context, itemView.findViewById(R.id.menu_icon))
                popup.menuInflater.inflate(R.menu.menu_report_item, popup.menu)

                popup.menu.findItem(R.id.menu_report).isVisible = true
                popup.menu.findItem(R.id.menu_block_user).isVisible = userDetails.isAppleTestAccount()
                popup.setOnMenuItemClickListener(StreamItemMenuClickListener(this))
                popup.show()
            }
        } else {
            itemView.findViewById<ImageView>(R.id.menu_icon).hide()
        }

        // Main text
        val appLink = streamItem.socialUpdate.linkDescription

        updateMainText()

        // The text to highlight comes from linkImageUrl and is searched for inside the rendered
        // main text.
        val highlightedText = streamItem.socialUpdate.linkImageUrl ?: ""
        // Only highlight text when the app link points to a known deeplink path
        val appLinkPath = Uri.parse(appLink).path
        // The path is taken from the app link's parsed URI and must start with one of the known
        // deeplink paths; a link with no path is not treated as a deeplink.
        val isDeeplink = DeeplinkHandler.deeplinkPaths.any { appLinkPath?.startsWith(it) == true }
        // The span is added only for a known deeplink and only when the user has no coaching
        // features.
        if (isDeeplink && !userDetails.hasCoachingFeatures()) {
            // find text which is highlighted and create listener for it
            itemView.findViewById<TextView>(R.id.stream_main_text)
                    .apply {
                        val highlightColor = accentColor.colorValue()
                        // A tap on the span parses appLink again and passes it to the deeplink
                        // handler with a null second argument.
                        val onClickListener = object: ClickSpan.OnClickListener {
                            override fun onSpanClick() {
                                val uri = Uri.parse(appLink)
                                deeplinkHandler.handleDeepLink(uri, null)
                            }
                        }
                        val textToHighlight = text
                        val src = textToHighlight.toString()
                        val span = ClickSpan(onClickListener)
                        // Only the first occurrence is marked. For example, with text "Join the
                        // Yoga class" and highlight "Yoga class", start is 9 and end is 19. When
                        // there is no match, start is -1 and nothing is changed.
                        val start = src.indexOf(highlightedText)
                        val end = start + highlightedText.length
                        if (start != -1) {
                            // Spannable text is marked in place. Other text is copied into a
                            // SpannableString and set back on the view, since a plain CharSequence
                            // cannot hold spans.
                            if (textToHighlight is Spannable) {
                                textToHighlight.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                textToHighlight.setSpan(ForegroundColorSpan(highlightColor), start, end, 0)
                            } else {
                                val sb: Spannable = SpannableString.valueOf(textToHighlight)
                                sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                sb.setSpan(ForegroundColorSpan(highlightColor), start, end, 0)
                                text = sb
                            }
                            // ClickableSpan receives taps only when the TextView uses
                            // LinkMovementMethod, so it is installed once, unless it is already
                            // set.
                            if (movementMethod !is LinkMovementMethod) {
                                movementMethod = LinkMovementMethod.getInstance()
                            }
                        }
                    }
        }

        // Runs after the main text so a rebind also resets the like icon and count for the new
        // item.
        updateLikeState()

        // Comments
        if (streamItem.socialUpdate.isPinned && !streamItem.showLikers) {
            itemView.findViewById<ImageView>(R.id.comment_icon).show()
            itemView.findViewById<View>(R.id.comment_touch_area).show()
            itemView.findViewById<TextView>(R.id.number_of_comments).show()
            itemView.findViewById<TextView>(R.id.number_of_comments).text = streamItem.socialUpdate.commentsCount.toString()
        } else {
            itemView.findViewById<ImageView>(R.id.comment_icon).hide()
            itemView.findViewById<View>(R.id.comment_touch_area).hide()
            itemView.findViewById<TextView>(R.id.number_of_comments).hide()
        }

        // Hide the spacing between two content blocks only if item is not clickable
        if (!streamItem.enableItemClick) {
            itemView.findViewById<Space>(R.id.bottom_spacing).hide()
        }

        // Click listener for the whole card
        if (streamItem.enableItemClick) {
            itemView.findViewById<View>(R.id.card).isEnabled = true
            itemView.findViewById<View>(R.id.card).setOnClickListener(StreamItemClickListener(this, 2))
        } else {
            itemView.findViewById<View>(R.id.card).isEnabled = false
        }

        // The like and comment areas get listeners on every bind, even when hideOptions or the
        // comment rules have hidden them. Each view gets its own integer code.
        itemView.findViewById<View>(R.id.like_touch_area).setOnClickListener(StreamItemClickListener(this, 0))

        itemView.findViewById<View>(R.id.comment_touch_area).setOnClickListener(StreamItemClickListener(this, 1))

        // Only add click listeners, if profile is clickable, not in coaching and not in non-fitness club
        val isProfileClickable = !userDetails.hasCoachingFeatures() && !ClubFeatures.isNonFitnessClub() && streamItem.enableProfileClick
        // When the profile is not clickable the listeners are removed, so listeners from an earlier
        // bind of a recycled holder do not stay attached.
        if (isProfileClickable) {
            itemView.findViewById<RoundedImageView>(R.id.user_profile_image).setOnClickListener(StreamItemClickListener(this, 3))
            itemView.findViewById<TextView>(R.id.username).setOnClickListener(StreamItemClickListener(this, 4))
            itemView.findViewById<TextView>(R.id.likers_button).setOnClickListener(StreamItemClickListener(this, 5))
        } else {
            itemView.findViewById<RoundedImageView>(R.id.user_profile_image).setOnClickListener(null)
            itemView.findViewById<TextView>(R.id.username).setOnClickListener(null)
            itemView.findViewById<TextView>(R.id.likers_button).setOnClickListener(null)
        }

        // Called last, after every view is set up, and passes this holder as the presenter's view
        // so the presenter can call back into the overrides above.
        presenter.bind(this, streamItem)
    }

    // Drops the item from the list this holder is shown in, e.g. after its poster was blocked.
    fun removeStreamItem(streamItem: StreamItem) {
        // Returns silently when the bound adapter is not a MultiViewTypeAdapter. The item is
        // matched by identity (===), so an equal but different instance is not removed.
        val adapter = bindingAdapter as? MultiViewTypeAdapter ?: return
        val position = adapter.items.indexOfFirst { it === streamItem }
        if (position >= 0) {
            adapter.items.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
    }

    /**
     * Hides the bottom shadow for the last item and shows it for all other items
     */
    fun updateBottomShadow(adapterPosition: Int) {
        // The shadow is hidden only when this holder's position equals the argument minus one. For
        // example, with an argument of 5, the holder at position 4 hides it and positions 0–3 show
        // it.
        when {
            // Hide bottom shadow for the very last item
            this.adapterPosition == adapterPosition - 1 -> itemView.findViewById<View>(R.id.bottom_shadow).hide()
            else -> itemView.findViewById<View>(R.id.bottom_shadow).show()
        }
    }

    /**
     * Makes the likers button visible again; hideLikersButton is its counterpart.
     */
    override fun clearLikers() {
        itemView.findViewById<TextView>(R.id.likers_button).show()
    }

    override fun hideLikersButton() {
        itemView.findViewById<TextView>(R.id.likers_button).hide()
    }
}
