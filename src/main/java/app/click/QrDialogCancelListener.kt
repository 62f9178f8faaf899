/*
 * Cancel listener for the QR code generator screen: when the prompt is cancelled it calls cancel
 * on the captured PromptDialog and then finishes the activity, closing the screen.
 */
package app.click

import android.content.DialogInterface
import velrato.android.common.presentation.widget.dialog.prompt.PromptDialog
import velrato.android.qr_code_check_in.presentation.screen.view.QrCodeGeneratorActivity

internal class QrDialogCancelListener(
    private val dialog: PromptDialog,
    private  val activity: QrCodeGeneratorActivity
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        dialog.cancel()
        activity.finish()
    }
}
