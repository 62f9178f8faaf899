/*
 * Closes the dialog on either button; when the dialog is null, both clicks do nothing.
 */
package velrato.android.common.presentation.widget.dialog

import android.app.Dialog
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog

/**
 * Ok dismisses and Cancel cancels, the same split as the listeners the factory builds inline.
 */
class PromptDialogDismissListener : OkCancelDialog.Listener {
    override fun onCancelClicked(dialog: Dialog?) {
        // cancel also runs the dialog's OnCancelListener before dismissing, which is how the
        // dialog's owner can tell the two buttons apart.
        dialog?.cancel()
    }

    override fun onOkClicked(dialog: Dialog?) {
        dialog?.dismiss()
    }
}
