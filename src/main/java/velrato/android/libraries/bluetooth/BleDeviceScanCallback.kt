/*
 * Adapts Android's BLE ScanCallback to a single function. Every result, whether single or batched,
 * is reduced to the device, a manufacturer id and the advertised service UUIDs, and passed on.
 */
package velrato.android.libraries.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.ParcelUuid

/**
 * Hands each Bluetooth LE scan result on with the manufacturer id of its advertisement (the first
 * manufacturer-specific data entry, null without one) and the service UUIDs it advertises.
 */
class BleDeviceScanCallback(
    private val onDeviceFound: (device: BluetoothDevice, manufacturerId: Int?, serviceUuids: List<ParcelUuid>?) -> Unit
) : ScanCallback() {

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val record = result.scanRecord
        val manufacturerData = record?.manufacturerSpecificData
        // The key of the first manufacturer data entry serves as the id. A missing scan record or
        // empty data gives null.
        val manufacturerId = if (manufacturerData != null && manufacturerData.size() > 0) manufacturerData.keyAt(0) else null
        onDeviceFound(result.device, manufacturerId, record?.serviceUuids)
    }

    override fun onBatchScanResults(results: MutableList<ScanResult>) {
        // Batched results go through the same path one by one, with a callback type of 0.
        results.forEach { onScanResult(0, it) }
    }
}
