/*
 * Runs one scan per dialog. setupContent shows the list, then a main-thread coroutine tied to job
 * enables Bluetooth and starts an LE scan, and two handler timers end it after twenty seconds.
 * Found devices collect in deviceItems, but the list shows only a copy taken whenever
 * setupDeviceList runs. dismiss stops the scan, cancels the coroutine and the pending timers, then
 * posts one last action.
 */
package velrato.android.features.devices.presentation.widget.bleScanner

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.dialog.base.CancelDialog
import velrato.android.libraries.bluetooth.BleDeviceScanCallback
import velrato.android.libraries.bluetooth.BluetoothDeviceScanner
import velrato.android.libraries.bluetooth.BluetoothEnabler
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Dialog that scans for Bluetooth LE devices for a while and lists the ones that were found; a
 * click on one goes to the listener.
 */
@SuppressLint("MissingPermission")
class BLEDeviceScannerDialog(
    context: Context,
    private val listener: BLEDeviceScannerResultsAdapter.Listener
) : CancelDialog(context) {

    val bluetoothEnabler: BluetoothEnabler by lazy { BluetoothEnabler(context) }
    private val bluetoothDeviceScanner: BluetoothDeviceScanner by lazy { BluetoothDeviceScanner(context) }
    /**
     * The handler uses the main looper, so the timers' runnables run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val job = Job()
    private val deviceItems = ArrayList<DeviceItem>()
    private var isScanning = false

    /**
     * The name falls back to the address, and a device already in the list by DeviceItem equality
     * is not added again.
     */
    private val scanCallback = BleDeviceScanCallback { device, _, _ ->
        val item = DeviceItem(device.name ?: device.address, device.address, device)
        if (!deviceItems.contains(item)) {
            deviceItems.add(item)
        }
    }

    init {
        setTitle(R.string.device_scanning_title)
    }

    override fun getContentLayoutResId(): Int = R.layout.dialog_devices_scanner

    override fun setupContent() {
        setupDeviceList()
        CoroutineScope(Dispatchers.Main + job).launch {
            if (bluetoothEnabler.enableBluetooth()) {
                isScanning = true
                // With no adapter or LE scanner, no scan starts, yet isScanning is still set and
                // both timers still run.
                bluetoothDeviceScanner.bluetoothAdapter?.bluetoothLeScanner?.startScan(scanCallback)
                UIExtensionsUtils.show(findViewById<View>(R.id.progress) as ProgressBar)
                // Both are posted in this order with equal delays, so stopScanning runs before the
                // action.
                handler.postDelayed({ stopScanning() }, SCAN_PERIOD_MS)
                handler.postDelayed(BLEDeviceScannerAction(this@BLEDeviceScannerDialog, 0), SCAN_PERIOD_MS)
            } else {
                findViewById<TextView>(R.id.info_text).setText(R.string.bluetooth_connect_error)
                findViewById<TextView>(R.id.info_text).setTextColor(context.resources.getColor(R.color.error))
            }
        }
    }

    /** Shows the devices found so far. */
    fun setupDeviceList() {
        // The adapter gets a copy, so devices found afterwards appear only when this runs again.
        findViewById<ListView>(R.id.device_scanner_list).adapter =
            BLEDeviceScannerResultsAdapter(context, ArrayList(deviceItems), listener)
    }

    private fun stopScanning() {
        // The flag limits stopScan to one call when both the timer and dismiss run.
        if (isScanning) {
            isScanning = false
            bluetoothDeviceScanner.bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        }
    }

    /** Bluetooth is switched off again three seconds later, when the app switched it on. */
    override fun dismiss() {
        stopScanning()
        job.cancel()
        // Clears every pending callback, including both scan timers. It must come before the next
        // post, which it would otherwise remove too.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(BLEDeviceScannerAction(this, 1), 3_000)
        super.dismiss()
    }

    companion object {
        private const val SCAN_PERIOD_MS = 20_000L
    }
}
