/*
 * A card that shows the active user's header with their photo, name, pro badge, notification badge
 * and profile link, all driven by HomeMeHeaderPresenter. initContent injects the presenter and
 * image loader, and bindContent asks the presenter to load user data. onCardShown inflates the
 * layout, wires the click handlers and only then registers this view with the presenter. Each
 * presenter callback below looks up its child by id in that inflated layout, so the callbacks rely
 * on onCardShown having run first.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.show
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.HomeMeHeaderPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class HomeMeHeaderView constructor(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs),
    HomeMeHeaderPresenter.View {

    @Inject
    lateinit var presenter: HomeMeHeaderPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    override fun isContentVisible(): Boolean
        = true

    override fun initContent() {
        Injector.viewComponent(this).injectHomeMeHeaderView(this)
    }

    override fun bindContent() {
        presenter.loadUserData()
    }

    override fun onCardShown() {
        setContentView(View.inflate(context, R.layout.widget_me_profile_header, null))

        findViewById<RoundedImageView>(R.id.user_profile_image).setOnClickListener { presenter.onProfilePictureClicked() }

        // A tap on the card opens the active user's profile, with the user id narrowed by toInt to
        // suit openUserProfile.
        setCardClickListener { presenter.navigator.openUserProfile(presenter.navigator.userDetails.getActiveUserId().toInt()) }

        findViewById<BrandAwareImageView>(R.id.notification_icon).setOnClickListener { presenter.onNotificationIconClicked() }

        // This is set last, so the layout and listeners are in place before the presenter can call
        // back into this view.
        presenter.view = this
    }

    /**
     * This registers the same card click action as onCardShown, which restores it after
     * hideProfileLink has cleared it, and it shows the my_profile link again.
     */
    override fun allowAccessToProfile() {
        setCardClickListener { presenter.navigator.openUserProfile(presenter.navigator.userDetails.getActiveUserId().toInt()) }
        findViewById<TextView>(R.id.my_profile).show()
    }

    /**
     * This clears the card click and hides the link together, so a tap on the card does nothing
     * while the link is hidden.
     */
    override fun hideProfileLink() {
        clearCardClickListener()
        findViewById<TextView>(R.id.my_profile).gone()
    }

    override fun loadProfileImage(imageUrl: String) {
        // The image is fetched at the 220x220 profile thumbnail quality, and ic_gender_neutral is
        // passed as the drawable resource.
        imageLoader.load(imageUrl, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220, R.drawable.ic_gender_neutral)
            .into(findViewById<RoundedImageView>(R.id.user_profile_image))
    }

    override fun hideProBadge() {
        // The badge and its circle always change visibility together, and here they use invisible
        // rather than the gone used for the other views.
        findViewById<ImageView>(R.id.pro_badge).invisible()
        findViewById<ImageView>(R.id.pro_circle).invisible()
    }

    override fun showProBadge() {
        findViewById<ImageView>(R.id.pro_badge).show()
        findViewById<ImageView>(R.id.pro_circle).show()
    }

    override fun setImage(bitmap: Bitmap) {
        // The bitmap is set directly without the image loader, replacing whatever loadProfileImage
        // put into the same view.
        findViewById<RoundedImageView>(R.id.user_profile_image).setImageBitmap(bitmap)
    }

    override fun setName(name: String) {
        findViewById<TextView>(R.id.username).text = name
    }

    override fun hideNotificationBadge() {
        findViewById<TextView>(R.id.notification_badge).gone()
    }

    override fun showNotificationBadge() {
        findViewById<TextView>(R.id.notification_badge).show()
    }

    override fun setAmountOfUnreadNotifications(amount: Int) {
        // The count is shown as it is, without a cap, so 150 appears as "150".
        findViewById<TextView>(R.id.notification_badge).text = amount.toString()
    }

    override fun showNotificationIcon() {
        findViewById<BrandAwareImageView>(R.id.notification_icon).show()
    }
}
