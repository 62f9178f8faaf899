/*
 * Asks the user to turn on location: OK opens the system location settings and closes the dialog,
 * and cancel simply closes it. The init block installs the nested listener as the OK/cancel
 * handler and ties dismissal to onResultListener, so the caller hears back after either button.
 */
package velrato.android.common.presentation.widget.dialog.location

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.prompt.PromptDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class RequestLocationEnabledDialog(context: Context) : PromptDialog(context, R.string.enable_location, R.string.request_location) {

    /** Run once the dialog is closed, so the caller can check the location setting again. */
    var onResultListener: (() -> Unit)? = null

    init {
        okCancelListener = Listener()
        setOnDismissListener { onResultListener?.invoke() }
    }

    open class Listener : OkCancelDialog.Listener {

        override fun onOkClicked(dialog: Dialog?) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            dialog!!.context.startActivity(intent)
            dialog.dismiss()
        }

        override fun onCancelClicked(dialog: Dialog?) {
            // Cancelling a dialog also dismisses it, so this path still reaches the dismiss
            // listener set in init.
            dialog?.cancel()
        }
    }
}
