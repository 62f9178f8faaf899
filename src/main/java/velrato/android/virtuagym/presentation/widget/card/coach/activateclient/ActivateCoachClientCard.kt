/*
 * A home card for coaches that shows the selected client's name and invitation state and lets the
 * coach send or resend the invitation. initContent injects the presenter and sets this card as its
 * view. bindContent inflates the layout, wires the button and asks the presenter to load the
 * client, which calls back into setActivationCardTitle and one of the two show methods.
 * clientActive mirrors whichever button state was shown last, so the presenter can read it back
 * through isClientActive.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.activateclient

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Shows whether the selected client was invited to the app, with the button that (re)sends the
 * invitation; the tap is passed on through ActivateClientBus.
 */
class ActivateCoachClientCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs),
    ActivateCoachClientCardPresenter.View {

    @Inject
    lateinit var presenter: ActivateCoachClientCardPresenter

    /**
     * True after showDeactivateButton and false after showActivateButton; it stays false until the
     * presenter reports a state.
     */
    private var clientActive = false

    override fun initContent() {
        Injector.viewComponent(this).injectActivateCoachClientCard(this)
        presenter.view = this
    }

    override fun bindContent() {
        setContentView(View.inflate(context, R.layout.widget_activate_coach_client_card, null))
        findViewById<Button>(R.id.activate_button).setOnClickListener {
            // The button is swapped for the progress view before the tap is published, so it can't
            // be tapped again until a show...Button call brings it back.
            showProgress()
            // The event carries no value; subscribers only learn that a tap happened.
            ActivateClientBus.activateClicks.onNext(null)
        }
        presenter.loadSelectedClient()
    }

    /**
     * The card is visible only while a coach has a client selected.
     */
    override fun isContentVisible(): Boolean = presenter.userDetails.hasSelectedCoachClient()

    fun refresh() {
        // Before bindContent the card has no content to show the client in; bindContent loads it.
        if (findViewById<View>(R.id.activate_button) != null) {
            presenter.loadSelectedClient()
        }
    }

    override fun setActivationCardTitle(clientName: String) {
        setTitle(clientName)
    }

    override fun showDeactivateButton() {
        clientActive = true
        findViewById<View>(R.id.progress).hide()
        findViewById<Button>(R.id.activate_button).apply {
            setText(R.string.resend_invitation)
            show()
        }
        findViewById<TextView>(R.id.activation_state).setText(R.string.client_invited)
    }

    override fun showActivateButton() {
        clientActive = false
        findViewById<View>(R.id.progress).hide()
        findViewById<Button>(R.id.activate_button).apply {
            setText(R.string.invite_client)
            show()
        }
        findViewById<TextView>(R.id.activation_state).setText(R.string.client_not_invited)
    }

    override fun showProgress() {
        findViewById<View>(R.id.activate_button).hide()
        findViewById<View>(R.id.progress).show()
    }

    override fun isClientActive(): Boolean = clientActive
}
