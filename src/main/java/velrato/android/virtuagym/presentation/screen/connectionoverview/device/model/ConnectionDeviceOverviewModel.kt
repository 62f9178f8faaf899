/*
 * Holds one injected instance of each supported Bluetooth device and builds the overview lists
 * from each device's availability and whether a MAC address is stored for it. getDevices joins
 * heart-rate monitors and then scales, and getConnectedDevices narrows that to linked devices.
 * Lists are rebuilt on every call, in the fixed order set by the listOf calls.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.device.model

import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice
import javax.inject.Inject

/**
 * Every Bluetooth device the app supports, grouped the way the connections overview lists them:
 * heart-rate monitors (NeoHealth and third-party straps) and scales.
 */
class ConnectionDeviceOverviewModel @Inject constructor() {

    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx
    @Inject lateinit var neoHealthOnyxSe: NeoHealthOnyxSe
    @Inject lateinit var neoHealthGo: NeoHealthGo
    @Inject lateinit var neoHealthBeat: NeoHealthBeat
    @Inject lateinit var neoHealthPulse: NeoHealthPulse
    @Inject lateinit var polarDevice: PolarDevice
    @Inject lateinit var garminDevice: GarminDevice
    @Inject lateinit var myzoneDevice: MyzoneDevice
    @Inject lateinit var otherOpenBluetoothDevice: OtherOpenBluetoothDevice
    @Inject lateinit var bondInteractor: BluetoothDeviceBondInteractor

    /**
     * The NeoHealth heart-rate devices that are available, then the third-party straps that are
     * linked (the others are offered through the supported devices row).
     */
    fun getHeartRateMonitors(): List<BluetoothDevice> {
        // These three appear whenever isAvailable is true, linked or not, in the order go, pulse,
        // beat.
        val neoHealth = listOf<BluetoothDevice>(neoHealthGo, neoHealthPulse, neoHealthBeat).filter { it.isAvailable }
        // These four also need a stored MAC address; when none is linked, only the first group
        // remains.
        val thirdParty = listOf<BluetoothDevice>(polarDevice, garminDevice, myzoneDevice, otherOpenBluetoothDevice)
            .filter { it.isAvailable && it.hasMacAddress() }
        return neoHealth + thirdParty
    }

    fun getScales(): List<BluetoothDevice> {
        return listOf<BluetoothDevice>(neoHealthOnyx, neoHealthOnyxSe).filter { it.isAvailable }
    }

    /**
     * For example, two available monitors and one available scale give three devices, with the
     * monitors first.
     */
    fun getDevices(): List<BluetoothDevice> = getHeartRateMonitors() + getScales()

    /**
     * The available devices that are linked (a MAC address is stored for them).
     */
    fun getConnectedDevices(): List<BluetoothDevice> = getDevices().filter { it.hasMacAddress() }
}
