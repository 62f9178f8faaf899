/*
 * Collects the injected device models and answers capability questions from them: whether the
 * phone has Bluetooth LE, whether any model is paired or offered, and whether the session service
 * is connected. connectToMeasuredDeviceWithBond stores a chosen device's address and name in
 * shared preferences under a per-model key. It then starts BluetoothDeviceHeartRateSessionService,
 * whose static session state isConnected reads.
 */
package velrato.android.features.devices.domain.heartrate

import android.content.Context
import android.content.pm.PackageManager
import velrato.android.common.VelratoAppBase
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import velrato.android.libraries.bluetooth.BluetoothEnabler
import javax.inject.Inject

/**
 * Knows the heart rate devices the user can bond, and the controllers that measure with them.
 */
class BluetoothDeviceHeartRateInteractor @Inject constructor() {

    /**
     * Callbacks for one connection attempt, from activation through readings to failures;
     * BondedHeartRateDeviceListener implements it.
     */
    interface Listener {
        fun onDeviceNotFound()
        fun onActivating()
        fun onHeartRateReceived(heartRate: Int)
        fun onEnablingBluetoothFailed()
        fun onNoBluetoothPermission()
        fun onBluetoothDisconnected()
    }

    /**
     * Field-injected; every method here reads these, so none may be called before injection.
     */
    @Inject lateinit var neoHealthGo: NeoHealthGo
    @Inject lateinit var neoHealthPulse: NeoHealthPulse
    @Inject lateinit var neoHealthBeat: NeoHealthBeat
    @Inject lateinit var polarDevice: PolarDevice
    @Inject lateinit var garminDevice: GarminDevice
    @Inject lateinit var myzoneDevice: MyzoneDevice
    @Inject lateinit var otherOpenBluetoothDevice: OtherOpenBluetoothDevice
    @Inject lateinit var openBluetoothHeartRateController: OpenBluetoothHeartRateController
    @Inject lateinit var neoHealthGoHeartRateController: NeoHealthGoHeartRateController
    @Inject lateinit var context: Context

    /** The Bluetooth client of the devices with the standard heart rate service. */
    val bleClient: BluetoothDeviceInteractor
        get() = openBluetoothHeartRateController.bleClient

    /** The heart rate devices, in the order a bonded one is picked for measuring. */
    fun getDevices(): List<BluetoothDevice> =
        listOf(neoHealthBeat, neoHealthPulse, polarDevice, garminDevice, myzoneDevice, otherOpenBluetoothDevice, neoHealthGo)

    /** Whether a heart rate session is connected to a device and receiving readings. */
    val isConnected: Boolean
        get() = BluetoothDeviceHeartRateSessionService.sessionState.value.bluetoothSessionState in listOf(
            HeartRateSessionState.BluetoothSessionState.ACTIVE_PENDING_RECORD,
            HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING
        )

    /**
     * FEATURE_BLUETOOTH_LE is a hardware check and says nothing about whether Bluetooth is
     * switched on.
     */
    fun isSupportedOnDevice(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    fun isBluetoothEnabled(): Boolean = BluetoothEnabler(context).isBluetoothEnabled()

    /**
     * Stops at the first paired model in getDevices order; for example, a paired Polar strap alone
     * makes this true.
     */
    fun isHeartRateDeviceBonded(): Boolean = getDevices().any { it.isPaired() }

    /**
     * Uses each model's isAvailable property, not pairing, so this can be true with nothing
     * bonded.
     */
    fun isAnyHeartRateDeviceSupported(): Boolean = getDevices().any { it.isAvailable }

    /** Heart rate can be measured: the phone has Bluetooth LE and a device is bonded. */
    fun isAvailable(): Boolean = isSupportedOnDevice() && isHeartRateDeviceBonded()

    /** The own heart rate devices are promoted while none is bonded and one is offered to the user. */
    fun isPromotionAvailable(): Boolean =
        !isHeartRateDeviceBonded() && listOf(neoHealthGo, neoHealthPulse, neoHealthBeat).any { it.isAvailable }

    /**
     * Keeps the scanned device as the bonded device of its model (devices that need no system
     * pairing), then starts the heart rate session with it.
     */
    fun connectToMeasuredDeviceWithBond(device: BluetoothDevice, remoteDevice: android.bluetooth.BluetoothDevice) {
        // Models without a key, including null, leave preferences and the session untouched. A
        // Polar device, for example, stores under device.polar_heartrate_trackers.mac_address and
        // .name.
        val key = prefsKey(device.model) ?: return
        VelratoAppBase.prefs.putString("device.$key.mac_address", remoteDevice.address)
        // ifBlank also covers a name made only of spaces, which then falls back to the model's
        // fallbackName.
        VelratoAppBase.prefs.putString("device.$key.name", device.name.ifBlank { device.fallbackName })
        // The service starts only after both keys are written. Writing again for the same model
        // overwrites the earlier address and name.
        BluetoothDeviceHeartRateSessionService.start(context)
    }

    /**
     * There is one key per model, so all Polar straps share one slot and bonding a second replaces
     * the first; a model missing from this list gets null.
     */
    private fun prefsKey(model: BluetoothDevice.Model?): String? = when (model) {
        BluetoothDevice.Model.GO -> "neo_health_go"
        BluetoothDevice.Model.PULSE -> "neo_health_pulse"
        BluetoothDevice.Model.BEAT -> "neo_health_beat"
        BluetoothDevice.Model.POLAR_DEVICES -> "polar_heartrate_trackers"
        BluetoothDevice.Model.GARMIN_DEVICES -> "garmin_heartrate_trackers"
        BluetoothDevice.Model.MYZONE_DEVICES -> "myzone_heartrate_trackers"
        BluetoothDevice.Model.OTHER_DEVICES -> "other_heartrate_trackers"
        else -> null
    }
}
