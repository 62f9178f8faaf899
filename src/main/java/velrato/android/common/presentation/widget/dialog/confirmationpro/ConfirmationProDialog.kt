/*
 * Fragment-hosted confirmation dialog that reports its start button and its cancellation to the
 * listener given in the constructor. showInActivity removes any earlier instance under the same
 * tag and shows this one through a transaction added to the back stack. The view is inflated from
 * its own layout, and the button is wired once the view exists. OK never dismisses the dialog by
 * itself, so the listener decides what happens next.
 */
package velrato.android.common.presentation.widget.dialog.confirmationpro

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import velrato.android.common.presentation.dialog.RoundedCornerDialogFragment
import velrato.android.common.presentation.widget.button.GradientButton
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ConfirmationProDialog(val listener: OkCancelDialog.Listener) :
    RoundedCornerDialogFragment() {

    fun showInActivity(fragmentActivity: FragmentActivity) {
        try {
            val manager = fragmentActivity.supportFragmentManager
            val transaction = manager.beginTransaction()
            // Lookup and show use the same tag, so the old instance is removed in the same
            // transaction that adds the new one.
            val previousDialog = manager.findFragmentByTag("proConfirmationDialog")
            if (previousDialog != null) {
                transaction.remove(previousDialog)
            }
            transaction.addToBackStack(null)

            super.show(transaction, "proConfirmationDialog")
        } catch (ex: Exception) {
            Logger.recordException(ex)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Passes the fragment's own Dialog rather than the DialogInterface argument, and runs
        // before the superclass handles the cancel.
        listener.onCancelClicked(this.dialog)
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_confirmation_pro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<GradientButton>(R.id.get_started_button).setOnClickListener {
            listener.onOkClicked(dialog)
        }

        applyWidthPercent(this,
            requireView().findViewById<ConstraintLayout>(R.id.custom_dialog), 90)

        super.onViewCreated(view, savedInstanceState)
    }
}
