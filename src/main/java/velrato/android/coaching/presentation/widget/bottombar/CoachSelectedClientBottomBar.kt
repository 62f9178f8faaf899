/*
 * Shows the name of the coach's selected client in a bar and opens the coach screen when the name
 * is tapped. The constructor inflates the layout, gets the presenter injected, wires the click
 * listener and registers itself as the presenter's view. setup then reads the name from shared
 * preferences. Injection has to come first, because presenter is lateinit.
 */
package velrato.android.coaching.presentation.widget.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import velrato.android.coaching.injection.component.CoachingViewComponent
import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.widget_coach_client_bottom_bar.view.*

import javax.inject.Inject

class CoachSelectedClientBottomBar(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), CoachSelectedClientBottomBarPresenter.View {
    @Inject
    lateinit var presenter: CoachSelectedClientBottomBarPresenter

    companion object {
        const val placeholder = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_coach_client_bottom_bar, this, true)
        (CommonInjector.getComponentFactory().createViewComponent(CoachingViewComponent::class, this) as CoachingViewComponent).injectBottomBar(this)
        // Starts invisible. Only setup makes it visible, and only when a client is selected.
        label_holder.invisible()
        label_holder.setOnClickListener {
            presenter.navigator.openCoachScreen()
        }
        // Must run before setup, which calls back through presenter.view. Otherwise the lateinit
        // access throws UninitializedPropertyAccessException.
        presenter.view = this
        setup()
    }

    // Shows the selected client's name, or hides the bar when there is none
    private fun setup() {
        if (presenter.userDetails.hasLocalCoachClient()) {
            presenter.view.setLabelText(VelratoAppBase.prefs.getString("selected_coach_client.name", ""))
            label_holder.visibility = View.VISIBLE
        } else {
            // Hides the whole bar rather than only label_holder.
            gone()
        }
    }

    override fun setLabelText(name: String) {
        label.text = name
    }
}
