/*
 * Shows the coach's selected client as a circular picture with a pro ring and badge, and opens the
 * coach screen when the picture is tapped. The constructor follows the same order as the bottom
 * bar: inflate, inject, set up the subviews, register as presenter.view, then run setup. setup
 * reads the picture id and a pro flag from shared preferences and chooses the indicators through
 * the presenter's View interface.
 */
package velrato.android.coaching.presentation.widget.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import velrato.android.coaching.injection.component.CoachingViewComponent
import velrato.android.coaching.presentation.widget.fab.CoachSelectedClientImagePresenter
import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.outline.CircleOutlineProvider
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.widget_coach_client_fab.view.*

import javax.inject.Inject

class CoachSelectedClientImage(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), CoachSelectedClientImagePresenter.View {

    @Inject
    lateinit var presenter: CoachSelectedClientImagePresenter
    /**
     * Filled by the same injectClientImage call as presenter.
     */
    @Inject lateinit var imageLoader: ImageLoader

    companion object {
        @Suppress("unused")
        const val placeholder = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_coach_client_fab, this, true)
        (CommonInjector.getComponentFactory().createViewComponent(CoachingViewComponent::class, this) as CoachingViewComponent).injectClientImage(this)
        // Gives the picture a circular outline.
        client_picture.outlineProvider = CircleOutlineProvider()
        // pro_circle starts hidden, and only showDefaultProfileImage makes it visible again.
        pro_circle.hide()
        client_picture.setOnClickListener {
             presenter.coachNavigator.openCoachScreen()
        }
        // Must be assigned before setup, which calls setProfileImage and the other view methods
        // through presenter.view.
        presenter.view = this
        setup()
    }

    // Shows the selected client's picture and pro state, or hides the widget when there is none
    private fun setup() {
        if (presenter.userDetails.hasLocalCoachClient()) {
            // If the picture key is missing, the default "" is passed on to the image loader.
            presenter.view.setProfileImage(VelratoAppBase.prefs.getString("selected_coach_client.picture", ""))
            // When is_pro is true, hideProfileImage hides both pro_circle and pro_badge. When it
            // is false or missing, showDefaultProfileImage shows pro_circle and hides pro_badge.
            // pro_badge is hidden in both cases.
            if (VelratoAppBase.prefs.getBoolean("selected_coach_client.is_pro", false)) {
                presenter.view.hideProfileImage()
            } else {
                presenter.view.showDefaultProfileImage()
            }
        } else {
            gone()
        }
    }

    override fun showDefaultProfileImage() {
        pro_circle.visible()
        pro_badge.gone()
    }

    override fun setProfileImage(imageId: String) {
        // Loads the image by its id through the injected loader into client_picture, at the
        // COACH_SELECTED_CLIENT_THUMB_220_220 quality path.
        imageLoader.load(imageId, ImageQualityPath.COACH_SELECTED_CLIENT_THUMB_220_220)
        .into(client_picture)
    }

    override fun hideProfileImage() {
        pro_circle.gone()
        pro_badge.gone()
    }
}
