/*
 * Prompt shown when turning Bluetooth on has failed, using the info title and the failure message.
 * Its own Listener is installed when the dialog is constructed: OK opens the system Bluetooth
 * settings screen and then dismisses, and cancel cancels the dialog.
 */
package velrato.android.common.presentation.widget.dialog.bluetooth

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.prompt.PromptDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class RequestBluetoothEnabledDialog(context: Context) :
    PromptDialog(
        context,
        R.string.info,
        R.string.bluetooth_enabling_failed
    ) {

    init {
        okCancelListener = Listener()
    }

    open class Listener : OkCancelDialog.Listener {

        override fun onOkClicked(dialog: Dialog?) {
            val bluetoothSettingsIntent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            // The settings screen is started from the dialog's own context. A null dialog throws
            // here, before anything opens.
            dialog!!.context.startActivity(bluetoothSettingsIntent)
            dialog.dismiss()
        }

        override fun onCancelClicked(dialog: Dialog?) {
            dialog?.cancel()
        }
    }
}
