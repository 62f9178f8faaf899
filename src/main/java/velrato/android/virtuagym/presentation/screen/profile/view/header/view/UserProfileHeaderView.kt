/*
 * A custom header layout for a user profile that inflates its own children, gets its presenter,
 * image loader and accent colour injected, and then serves as the presenter's passive view. Its
 * children's clicks go to UserProfileHeaderClickListener with ids 0 to 8, which call back into the
 * presenter, and the presenter in turn drives the setters and show/hide methods here. Paired
 * controls, follow/unfollow and liked/unliked, are switched together so one of each pair shows.
 * Both controls in a pair get the same text, so the label stays the same when the pair is
 * switched.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.google.android.material.snackbar.Snackbar

import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.UserProfileHeaderItemPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.widget_user_profile_header.view.*

class UserProfileHeaderView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs), UserProfileHeaderItemPresenter.View {

    // UserProfileHeaderClickListener reads this on every click, so it has to be injected before
    // any child can be clicked.
    @Inject lateinit var presenter: UserProfileHeaderItemPresenter
    @Inject lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var accentColor: AccentColor

    init {
        // Inflation must come first, because the synthetic child properties used below resolve
        // against the views that this call attaches to this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_user_profile_header, this, true)
        // Injection must come before the tint calls below, which read accentColor; reading a
        // lateinit property before it is set would throw.
        Injector.viewComponent(this).injectUserProfileHeaderView(this)
        // Each id picks an action in UserProfileHeaderClickListener: 6 image, 0 and 1 follow and
        // unfollow, 5 followers, 7 and 8 like buttons, 4 likes, 2 followings, 3 name.
        user_profile_image.setOnClickListener(UserProfileHeaderClickListener(this, 6))

        // Both follow buttons get the same accent tint, so swapping one for the other keeps the
        // colour.
        follow_button.iconTint = ColorStateList.valueOf(accentColor.getColor())
        unfollow_button.iconTint = ColorStateList.valueOf(accentColor.getColor())
        follow_button.setOnClickListener(UserProfileHeaderClickListener(this, 0))
        unfollow_button.setOnClickListener(UserProfileHeaderClickListener(this, 1))
        followers_holder.setOnClickListener(UserProfileHeaderClickListener(this, 5))

        like_icon.iconTint = ColorStateList.valueOf(accentColor.getColor())
        like_button_liked.iconTint = ColorStateList.valueOf(accentColor.getColor())
        like_icon.setOnClickListener(UserProfileHeaderClickListener(this, 7))
        like_button_liked.setOnClickListener(UserProfileHeaderClickListener(this, 8))
        likes_holder.setOnClickListener(UserProfileHeaderClickListener(this, 4))
        following_holder.setOnClickListener(UserProfileHeaderClickListener(this, 2))
        name_container.setOnClickListener(UserProfileHeaderClickListener(this, 3))
    }

    override fun setAvatarUrl(imageId: String) {
        // Loads the image by its id at the 220x220 thumbnail quality, passing the gender-neutral
        // drawable as the builder's resource argument.
        imageLoader.imageLoaderBuilder(imageId, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220, R.drawable.ic_gender_neutral).into(user_profile_image)
    }

    override fun setImage(bitmap: Bitmap) {
        user_profile_image.setImageBitmap(bitmap)
    }

    override fun setName(name: String) {
        username.text = name
    }

    override fun setImage(imageResId: Int) {
        user_profile_image.setImageResource(imageResId)
    }

    override fun setLocation(locationText: String) {
        // The label is made visible again here, since hideLocation may have hidden it on an
        // earlier call.
        location.visible()
        location.text = locationText
    }

    override fun hideLocation() {
        location.invisible()
    }

    override fun showError(message: String) {
        Snackbar.make(profile_info, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showInfo() {
        follow_button_container.visible()
    }

    override fun hideInfo() {
        follow_button_container.invisible()
    }

    override fun showFollowStats() {
        like_button_container.visible()
    }

    override fun showFollowStatsButton() {
        social_stats.visible()
    }

    override fun hideFollowStatsButton() {
        // Turning off clicks on name_container stops listener id 3 from firing, and hideNumbers
        // turns them back on.
        name_container.isClickable = false
    }

    override fun showActions() {
        like_button_container.invisible()
    }

    override fun hideNumbers() {
        name_container.isClickable = true
    }

    override fun showLocation() {
        buttons_holder.visible()
    }

    override fun hideActions() {
        buttons_holder.invisible()
    }

    override fun hideFollowStats() {
        social_stats.invisible()
    }

    override fun showUnfollowButton() {
        // Follow and unfollow share one slot, and showFollowButton does the reverse swap.
        follow_button.invisible()
        unfollow_button.visible()
    }

    override fun showLiked() {
        like_button_liked.visible()
        like_icon.invisible()
    }

    override fun showUnliked() {
        like_icon.visible()
        like_button_liked.invisible()
    }

    override fun showFollowButton() {
        follow_button.visible()
        unfollow_button.invisible()
    }

    override fun setFollowButtonText(stringResId: Int) {
        // Both buttons get the text, so it stays correct whichever one is shown.
        follow_button.setText(stringResId)
        unfollow_button.setText(stringResId)
    }

    override fun setNumberOfFollowers(numberOfFollowers: Long) {
        // String concatenation gives plain decimal digits, so 1200 shows as 1200, with no grouping
        // or abbreviation.
        number_of_folowers.text = "" + numberOfFollowers
    }

    override fun setNumberOfFollowings(numberOfFollowings: Long) {
        number_of_followings.text = "" + numberOfFollowings
    }

    override fun setNumberOfLikes(numberOfLikes: Long) {
        number_of_likes.text = "" + numberOfLikes
    }

    override fun setLikeButtonText(text: String) {
        // The same text goes on both like buttons, as in setFollowButtonText.
        like_icon.text = text
        like_button_liked.text = text
    }
}
