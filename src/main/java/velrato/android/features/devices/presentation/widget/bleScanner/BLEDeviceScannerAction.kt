package velrato.android.features.devices.presentation.widget.bleScanner

import android.view.View
import android.widget.ProgressBar
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Runs a delayed action of the [BLEDeviceScannerDialog]: action 0 refreshes the device list and hides the progress,
 * any other action disables bluetooth again.
 */
class BLEDeviceScannerAction(private val dialog: BLEDeviceScannerDialog, private val action: Int) : Runnable {

    override fun run() {
        // Only 0 touches the list and progress bar; every other value just turns bluetooth off
        // when the app turned it on.
        when (action) {
            0 -> {
                dialog.setupDeviceList()

                // The cast fails if the dialog layout has no ProgressBar with this id.
                val progressBar = dialog.findViewById<View>(R.id.progress) as ProgressBar
                UIExtensionsUtils.hide(progressBar)
            }

            else -> dialog.bluetoothEnabler.disableIfEnabledByApp()
        }
    }
}
