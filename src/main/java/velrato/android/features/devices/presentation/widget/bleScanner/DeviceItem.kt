/*
 * Holds one scanner list entry: its display name, address and optional BluetoothDevice.
 */
package velrato.android.features.devices.presentation.widget.bleScanner

import android.bluetooth.BluetoothDevice

data class DeviceItem(val name: String, val address: String, val device: BluetoothDevice?)
