/*
 * Card that shows the current user's avatar, display name and pro badge. initContent injects the
 * presenter and image loader. onCardShown inflates the layout, wires an avatar tap to the profile
 * picker bus and registers this card as the presenter's view. bindContent reads the presenter's
 * user details and pushes them back through presenter.view into this card. Because of that,
 * bindContent needs onCardShown to have run first, both for the view reference and for the
 * inflated child views.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.view

import android.content.Context
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus
import android.util.AttributeSet
import android.view.View

import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.presenter.CoachUserProfilePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.widget_coach_profile_card.view.*

import javax.inject.Inject

class CoachUserProfileCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), CoachUserProfilePresenter.View {

    @Inject
    lateinit var presenter: CoachUserProfilePresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    override fun initContent() {
        Injector.viewComponent(this).injectCoachUserProfileCard(this)
    }

    override fun bindContent() {
        // Each call goes through presenter.view, which is this card once onCardShown has assigned
        // it.
        presenter.view.setProfilePicture(presenter.userDetails.avatarUrl)
        presenter.view.setUserName(presenter.userDetails.displayName)
        // Both branches run explicitly so a rebind after the user's pro status changes also clears
        // the badge.
        if (presenter.userDetails.isPro()) {
            presenter.view.showProBadge()
        } else {
            presenter.view.hideProBadge()
        }
    }

    override fun onCardShown() {
        val view: View = View.inflate(context, R.layout.widget_coach_profile_card, null)
        setContentView(view)
        user_profile_image.setOnClickListener {
            // The tap carries no data. It only signals subscribers of voidEvents on the shared
            // bus.
            ProfilePickerBus.voidEvents.onNext(null)
        }
        presenter.view = this
    }

    override fun showProBadge() {
        pro_circle.show()
        pro_badge.show()
    }

    override fun hideProBadge() {
        pro_circle.hide()
        pro_badge.hide()
    }

    /**
     * The card always counts as having visible content, whatever the user details hold.
     */
    override fun isContentVisible(): Boolean = true

    override fun setProfilePicture(userAvatar: String?) {
        imageLoader.load(userAvatar, ImageQualityPath.COACH_HOME_THUMB_220_220)
            .placeholder(R.drawable.ic_gender_neutral)
            .into(user_profile_image)
    }

    override fun setUserName(userDisplayName: String) {
        username.text = userDisplayName
    }
}
