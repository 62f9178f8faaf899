/*
 * A profile card that shows whether the signed-in user is connected to a coach and lets them
 * connect or disconnect through confirmation dialogs. initContent injects the dependencies,
 * onCardShown inflates the layout and registers the card as the presenter's view, and bindContent
 * subscribes presenter-bound actions to the coach-profile and connected-coaches streams on
 * CoachDetailsBus. The presenter then calls back into this view to set pictures, title and card
 * state, and to open dialogs. Clicks on the bottom action card go to presenter.updateCoachCard,
 * and confirming a dialog calls connectWithCoach or leaveCoach. Disconnecting goes through two
 * dialogs in a row.
 */
package velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.view

import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.gone
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.presenter.ConnectDisconnectWithCoachCardAction
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.presenter.ConnectDisconnectWithCoachCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class ConnectDisconnectWithCoachCard(
        context: Context,
        attrs: AttributeSet
    ) : BaseCardView(context, attrs), ConnectDisconnectWithCoachCardPresenter.View {

    /**
     * These lateinit fields are set only by the injection in initContent, and reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var presenter: ConnectDisconnectWithCoachCardPresenter
    @Inject
    lateinit var dimensionConverter: DimensionConverter
    @Inject
    lateinit var dialogFactory: DialogFactory
    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Chooses which of the three layouts setCardState applies.
     */
    enum class State {
        CONNECTED_WITH_COACH, CONNECTED_WITH_OTHER_COACH, NOT_CONNECTED
    }

    companion object {}

    /**
     * Coach users get the card without content, since it is only visible when isCoach() is false.
     */
    override fun isContentVisible(): Boolean {
        return !userDetails.isCoach()
    }

    override fun onCardShown() {
        setContentView(View.inflate(context, R.layout.widget_connect_to_coach_card, null))
        setTitle(resources.getString(R.string.connection))

        // Presenter callbacks reach this card only after this assignment, and presenter must
        // already be injected or the lateinit access throws.
        presenter.view = this
    }

    override fun initContent() {
        Injector.getViewComponent(this).inject(this)
    }

    override fun bindContent() {
        // Each stream gets its own ConnectDisconnectWithCoachCardAction bound to the presenter,
        // told apart only by the integer passed. Both subscriptions are stored in
        // presenter.subscriptions, not in this view.
        presenter.subscriptions.add(CoachDetailsBus.subscribeToCoachProfile(
                ConnectDisconnectWithCoachCardAction(presenter, 0)
        ))

        presenter.subscriptions.add(CoachDetailsBus.subscribeToConnectedCoaches(
                ConnectDisconnectWithCoachCardAction(presenter, 1)
        ))
    }

    /**
     * Uses the connect string for both the dialog title and the OK button, and confirming triggers
     * presenter.connectWithCoach.
     */
    override fun showUnconnectedCoach(coachName: String) {
        val message = resources.getString(R.string.connect_with_coach_explanation, coachName)
        showOptionDialog(R.string.connect, R.string.connect, message,
            {
                presenter.connectWithCoach()
            }
        )
    }

    /**
     * This is the second step of disconnecting, under the credits title, and only confirming here
     * calls presenter.leaveCoach.
     */
    fun showDisconnectConfirmCreditDialog(coachName: String) {
        val message = resources.getString(R.string.disconnect_coach_explanation, coachName)
        showOptionDialog(R.string.credits, R.string.disconnect, message,
            {
                presenter.leaveCoach()
            }
        )
    }

    /**
     * This is the first step of disconnecting: confirming opens the credits dialog instead of
     * leaving the coach.
     */
    override fun showConnectedCoach(coachName: String) {
        val message = resources.getString(R.string.question_disconnect_coach, coachName)
        showOptionDialog(R.string.connect_to_coach_card_title_connected, R.string.disconnect, message,
            {
                // Reads the name from presenter.coachProfile at click time, not from coachName,
                // and the !! throws if the profile is null by then.
                showDisconnectConfirmCreditDialog(presenter.coachProfile!!.firstName)
            }
        )
    }

    /**
     * Replaces the "connection" title set in onCardShown with the coach's first name.
     */
    override fun showCoachName(firstName: String) = setTitle(firstName)

    override fun showError() {
        val errorMessage = resources.getString(R.string.error_something_wrong_try_again)
        dialogFactory.createMessageDialog(errorMessage).show()
    }

    /**
     * The user picture loads from a full URL, and the gender-neutral icon is shown if loading
     * fails.
     */
    override fun setUserProfilePicture(url: String) {
        this.imageLoader!!
            .load(url)
            .centerCrop()
            .setErrorResource(R.drawable.ic_gender_neutral)
            .into(findViewById(R.id.left_profile_picture))
    }

    /**
     * The coach picture is addressed by image id plus the 220x220 thumb quality path, with the
     * same fallback icon.
     */
    override fun setCoachProfilePicture(imageId: String) {
        imageLoader!!
            .load(imageId, ImageQualityPath.COACH_HOME_THUMB_220_220)
            .centerCrop()
            .setErrorResource(R.drawable.ic_gender_neutral)
            .into(findViewById(R.id.right_profile_picture))
    }

    /**
     * Each branch tints the dash line and sets the explanation title and text.
     * CONNECTED_WITH_COACH and NOT_CONNECTED both show a centered, chevronless bottom action
     * routed to presenter.updateCoachCard and differ only in label and color (error red vs
     * accent). CONNECTED_WITH_OTHER_COACH instead dims both pictures and hides the action.
     */
    override fun setCardState(state: State) {
        when (state) {
            ConnectDisconnectWithCoachCard.State.CONNECTED_WITH_COACH -> {
                val dashLine = findViewById<ImageView>(R.id.dash_line)
                dashLine.setColorFilter(accentColor.getColor(), PorterDuff.Mode.SRC_IN)

                val title = findViewById<TextView>(R.id.explanation_title)
                title.setText(R.string.connect_to_coach_card_title_connected)

                val explanationText = findViewById<TextView>(R.id.explanation_text)
                explanationText.setText(R.string.connect_to_coach_explanation_connected)

                showBottomActionCard()
                // The let block is skipped if the base card has no bottom action card.
                bottomActionCard?.let {
                    it.setText(R.string.disconnect)
                    it.setTextColor(ContextCompat.getColor(getContext(), R.color.error))
                    it.setTextGravityAlignment(Gravity.CENTER)
                    it.hideChevron()
                    it.setCardClickListener {
                        presenter.updateCoachCard()
                    }
                }
            }
            ConnectDisconnectWithCoachCard.State.CONNECTED_WITH_OTHER_COACH -> {
                val userImg = findViewById<RoundedImageView>(R.id.left_profile_picture)
                // 0.6 alpha leaves both pictures at 60% opacity to mark that a connection is not
                // possible.
                userImg.setAlpha(0.6f)

                val clubHeaderImgView = findViewById<RoundedImageView>(R.id.right_profile_picture)
                clubHeaderImgView.setAlpha(0.6f)

                findViewById<ImageView>(R.id.dash_line)
                    .setColorFilter(ContextCompat.getColor(context, R.color.fg_text_secondary), PorterDuff.Mode.SRC_IN)
                findViewById<TextView>(R.id.explanation_title)
                    .setText(R.string.connect_to_coach_card_title_connect)
                findViewById<TextView>(R.id.explanation_text)
                    .setText(R.string.connect_to_coach_explanation_cannot)

                bottomActionCard?.let {
                    it.gone()
                }
            }
            ConnectDisconnectWithCoachCard.State.NOT_CONNECTED -> {
                val dashLine = findViewById<ImageView>(R.id.dash_line)
                dashLine.setColorFilter(ContextCompat.getColor(getContext(), R.color.fg_text_secondary), PorterDuff.Mode.SRC_IN)

                val title = findViewById<TextView>(R.id.explanation_title)
                title.setText(R.string.connect_to_coach_card_title_connect)

                val explanationText = findViewById<TextView>(R.id.explanation_text)
                explanationText.setText(R.string.connect_to_coach_explanation_connect)

                showBottomActionCard()
                bottomActionCard?.let {
                    it.setText(R.string.connect_to_coach_card_connect)
                    it.setTextColor(accentColor.getColor())
                    it.setTextGravityAlignment(Gravity.CENTER)
                    it.hideChevron()
                    it.setCardClickListener {
                        presenter.updateCoachCard()
                    }
                }
            }
        }
    }

    /**
     * A shared prompt builder in which OK runs the confirmation and cancel only closes the dialog.
     */
    fun showOptionDialog(
            titleResId: Int,
            buttonResId: Int,
            message: String,
            confirmation: () -> Unit,
        ) {
        val dialog = dialogFactory.createPromptDialogWithMessage(titleResId, message, buttonResId)
        dialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                // Dismissing before confirmation() closes this prompt before the callback may open
                // the next one, as showConnectedCoach does. If dialog is null, the dismiss is
                // skipped but confirmation still runs.
                dialog?.dismiss()
                confirmation()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }

        dialog.show()
    }
}
