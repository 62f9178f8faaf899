/*
 * Forwards each non-null device found by the scale SDK's discovery to a
 * NeoHealthOnyxSeController.Listener by MAC address, and logs discoveries and scan failures.
 */
package velrato.android.features.devices.domain.model.onyx

import com.qn.device.listener.QNBleDeviceDiscoveryListener
import com.qn.device.out.QNBleDevice
import velrato.android.logging.Logger

/**
 * Only onDeviceDiscover and onScanFail do any work. All other discovery callbacks are ignored.
 */
class FindDevicesListener(private val listener: NeoHealthOnyxSeController.Listener) : QNBleDeviceDiscoveryListener {

    override fun a() {}

    override fun c() {}

    override fun onStopScan() {}

    override fun onDeviceDiscover(scannedDevice: QNBleDevice?) {
        // A null device is not forwarded.
        scannedDevice?.let {
            listener.onDeviceFound(scannedDevice.mac)
        }
        // Logs the device's hash code, or 0 when the SDK passed null, whether or not anything was
        // forwarded.
        Logger.recordMessage("deviceDiscovered: ${scannedDevice?.hashCode() ?: 0}")
    }

    override fun onScanFail(errorCode: Int) {
        Logger.recordMessage("onScanFail: $errorCode")
    }

    override fun e() {}
}
