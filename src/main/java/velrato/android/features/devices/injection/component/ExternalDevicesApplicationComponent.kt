/*
 * Declares member injection for BluetoothDeviceHeartRateSessionService; the implementing component
 * fills the injected fields of the service passed in.
 */
package velrato.android.features.devices.injection.component

import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService

/**
 * The device services' injections; the app's application component implements it.
 */
interface ExternalDevicesApplicationComponent {
    fun inject(service: BluetoothDeviceHeartRateSessionService)
}
