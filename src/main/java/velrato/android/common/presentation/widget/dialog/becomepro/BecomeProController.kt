/*
 * show first checks UserDetails and returns at once for a Pro user, so nothing is shown and the
 * listener is never called. Otherwise it looks up the string for the message type, builds a prompt
 * dialog through DialogFactory and installs its own ok/cancel listener: Ok dismisses and passes
 * the type on, while Cancel only dismisses. All three injected fields must be set before show
 * runs.
 */
package velrato.android.common.presentation.widget.dialog.becomepro

import android.app.Dialog
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Tells a user without Pro that a feature needs Pro, and, when the user wants it, hands the kind
 * of message to the listener (which opens the Pro screen with it). A Pro user is not asked.
 */
class BecomeProController @Inject constructor() {

    /** The Pro feature asked for; translation is the text that tells what Pro gives for it. */
    enum class BecomeProMessageType(val translation: Int) {
        /**
         * Several types share a string, e.g. WORKOUT_VIEW and WORKOUT_CREATE show the same text,
         * but the listener still receives the exact type.
         */
        WORKOUT_VIEW(R.string.pro_features_workout_plans_highlight),
        WORKOUT_CREATE(R.string.pro_features_workout_plans_highlight),
        ADD_METRIC(R.string.pro_features_body_metrics_highlight),
        MINDVIBE(R.string.pro_features_mindvibe_highlight),
        CHALLENGE_JOIN(R.string.pro_title_get_fit),
        ACTIVITY_INSTRUCTIONS(R.string.pro_features_exercise_animations_highlight),
        ACTIVITY_ANIMATION(R.string.pro_features_exercise_animations_highlight);
    }

    /**
     * Told when the user chose to become Pro. Implementations override one of these; each passes
     * on to the next.
     */
    interface Listener {
        /**
         * A click enters here and passes down through onMessageTypeSelected and
         * onBecomeProRequested, so an implementation that overrides any one level receives it.
         */
        fun onBecomeProClicked(messageType: BecomeProMessageType) = onMessageTypeSelected(messageType)

        fun onMessageTypeSelected(messageType: BecomeProMessageType) = onBecomeProRequested(messageType)

        fun onBecomeProRequested(messageType: BecomeProMessageType) = onBecomeProMessage(messageType)

        /**
         * This is the end of the chain: with no override anywhere, a click does nothing.
         */
        fun onBecomeProMessage(messageType: BecomeProMessageType) {
        }
    }

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var userDetails: UserDetails

    fun show(messageType: BecomeProMessageType, listener: Listener?) {
        if (userDetails.isPro()) {
            return
        }
        // Setting okCancelListener below replaces whatever listener the dialog had before.
        val dialog = dialogFactory.createPromptDialogFromText(resourceRetriever.getString(messageType.translation))
        dialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                // The dialog closes before the listener runs, and with a null listener the click
                // only closes it.
                dialog?.dismiss()
                listener?.onBecomeProClicked(messageType)
            }

            override fun onCancelClicked(dialog: Dialog?) {
                // Uses dismiss rather than cancel, so the dialog's OnCancelListener is not
                // triggered.
                dialog?.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Both aliases behave exactly like show.
     */
    fun showMessage(messageType: BecomeProMessageType, listener: Listener?) = show(messageType, listener)

    fun showDialog(messageType: BecomeProMessageType, listener: Listener?) = show(messageType, listener)
}
