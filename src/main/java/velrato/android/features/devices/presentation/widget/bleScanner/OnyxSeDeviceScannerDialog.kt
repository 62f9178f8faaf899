/*
 * Shows a dialog that turns Bluetooth on, asks NeoHealthOnyxSeController to find Onyx SE devices
 * and lists each newly reported address. On attach, the list is bound, and a scan coroutine starts
 * unless location services are off on Android M or higher. The scan stops after 20 seconds, on
 * dismiss or on detach, and each stop disconnects the controller. Clicks on devices go to the
 * listener passed in the constructor.
 */
package velrato.android.features.devices.presentation.widget.bleScanner

import android.content.Context
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.dialog.base.CancelDialog
import velrato.android.common.presentation.widget.dialog.location.RequestLocationEnabledDialog
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxSeController
import velrato.android.features.devices.injection.component.ExternalDevicesViewComponent
import velrato.android.libraries.bluetooth.BluetoothDeviceScanner
import velrato.android.libraries.bluetooth.BluetoothEnabler
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * Dialog that scans for Onyx SE devices and lists the ones that were found.
 */

class OnyxSeDeviceScannerDialog @Inject constructor(context: Context,
                                                    private val listener: BLEDeviceScannerResultsAdapter.Listener) : CancelDialog(context), CoroutineScope {
    companion object {
        const val scannerId = 0
    }
    @Inject
    lateinit var neoHealthOnyxSeController: NeoHealthOnyxSeController

    /**
     * True only while a scan started by startScanningIfPrepared has not yet been stopped. Dismiss
     * uses it to decide whether to disconnect.
     */
    var isScanning = false

    private val job = Job()
    /**
     * Coroutines run on the main thread, so the view updates after the suspend call stay on the UI
     * thread. Cancelling job on detach cancels them.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private val bluetoothEnabler: BluetoothEnabler by lazy { BluetoothEnabler(context) }
    private val bluetoothDeviceScanner: BluetoothDeviceScanner by lazy { BluetoothDeviceScanner(context) }

    /**
     * Backs the adapter. Duplicates are filtered by data class equality on name, address and
     * device.
     */
    private val deviceItems = ArrayList<DeviceItem>()

    init {
        setTitle(R.string.device_scanning_title)
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.dialog_devices_scanner
    }

    /**
     * This is the only place neoHealthOnyxSeController is set. Any use of it before this call
     * throws an uninitialized lateinit error.
     */
    override fun setupContent() {
        (CommonInjector.factory
            .createForView(ExternalDevicesViewComponent::class, findViewById<ProgressBar>(R.id.progress)) as ExternalDevicesViewComponent)
            .injectOnyxSeDeviceScannerDialog(this)
    }

    override fun updateButtonColor() {
        super.updateButtonColor()
        UIExtensionsUtils.applyColor(findViewById<ProgressBar>(R.id.progress).getIndeterminateDrawable(), accentColor.getColor())
    }

    override fun dismiss() {
        if (isScanning) {
            isScanning = false
            neoHealthOnyxSeController.disconnect()
        }

        // The disable runs 3 000 ms later through a Handler post, so it still happens after the
        // dialog is gone.
        Handler().postDelayed({ bluetoothEnabler.disableIfEnabledByApp() }, 3_000)

        super.dismiss()
    }

    /**
     * Shows the list of available devices and handles the clicks.
     */

    private fun setupDeviceList() {
        // A fresh adapter is built on every call over the shared deviceItems list. That call comes
        // on attach and after each new device.
        val arrayAdapter = BLEDeviceScannerResultsAdapter(context, deviceItems, listener)
        val listView = findViewById<ListView>(R.id.device_scanner_list)
        listView.adapter = arrayAdapter
    }

    override fun onAttachedToWindow() {
        setupDeviceList()

        // Ask for location services first when they are off on Android M and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !bluetoothDeviceScanner.isLocationEnabled()) {
            // While location is off, only the location dialog appears and no scan starts for this
            // attach.
            RequestLocationEnabledDialog(context).show()
        } else {
            launch {
                startScanningIfPrepared()
            }
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isScanning = false
        neoHealthOnyxSeController.disconnect()
        job.cancel()
    }

    /**
     * Enables bluetooth and starts scanning when that succeeded.
     */
    private suspend fun startScanningIfPrepared() {

        // Suspends until the enabler reports whether Bluetooth is on.
        val bluetoothEnabled = bluetoothEnabler.enableBluetooth()
        if (bluetoothEnabled) {
            isScanning = true

            val listener = object : NeoHealthOnyxSeController.Listener {
                override fun onDeviceFound(address: String) {
                    // Every found device gets the same display name and a null BluetoothDevice, so
                    // the address alone tells entries apart.
                    val deviceItem = DeviceItem(context.resources.getString(R.string.neo_health_onyx_se_name), address, null)
                    if (!deviceItems.contains(deviceItem)) {
                        deviceItems.add(deviceItem)
                        setupDeviceList()
                    }
                }
            }

            neoHealthOnyxSeController.findDevices(listener)

            // Show 'scanning...' while we look.
            val progressBar = findViewById<View>(R.id.progress) as ProgressBar
            UIExtensionsUtils.show(progressBar)

            // Stop scanning and hide the progress after 20 seconds.
            Handler().postDelayed({
                isScanning = false
                neoHealthOnyxSeController.disconnect()
                UIExtensionsUtils.hide(progressBar)
            }, 20_000)
        } else {
            // We failed to enable bluetooth.
            findViewById<TextView>(R.id.info_text).setText(R.string.bluetooth_connect_error)
            // Shows the failure in the info text, and no scan is started.
            findViewById<TextView>(R.id.info_text).setTextColor(context.resources.getColor(R.color.error))
        }
    }
}
