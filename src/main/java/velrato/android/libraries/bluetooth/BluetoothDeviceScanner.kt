/*
 * Reads the phone's Bluetooth adapter and the location switch each time they are asked for;
 * neither is cached, so every read reflects the current system state.
 */
package velrato.android.libraries.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/**
 * Gives access to the phone's Bluetooth adapter for scanning, and tells whether location is on
 * (Android needs it for Bluetooth LE scans).
 */
class BluetoothDeviceScanner(private val context: Context) {

    /** Null on a phone without Bluetooth. */
    val bluetoothAdapter: BluetoothAdapter?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    /**
     * A missing LocationManager counts as location off; LocationManagerCompat covers the
     * differences between API levels in reading the switch.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }
}
