/*
 * Stores and clears which Bluetooth device is paired for each device model, keeping the device's
 * name and MAC address in app preferences under model-specific keys, and reports settings screen
 * views and connect actions to analytics. The pairing path runs from pairDeviceWithBond into
 * bondDevice. That method first tries to drop any existing system bond for the address, then
 * writes the preference keys, logs a connect event and adds the device's body metrics trackable
 * ids to the stored list. clearDeviceSettings removes the same name and address keys for a model.
 */
package velrato.android.features.devices.domain.model

import android.annotation.SuppressLint
import android.content.Context
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.devices.ExternalConnection
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoController
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxController
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxSeController
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulseController
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import javax.inject.Inject

class BluetoothDeviceBondInteractor @Inject constructor() {

    @Inject lateinit var neoHealthOnyxController: NeoHealthOnyxController
    @Inject lateinit var neoHealthOnyxSeController: NeoHealthOnyxSeController
    @Inject lateinit var neoHealthGoController: NeoHealthGoController
    @Inject lateinit var neoHealthPulseController: NeoHealthPulseController
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject internal lateinit var context: Context
    /**
     * Built lazily because context is field-injected after construction, so reading it in a plain
     * initializer would hit an uninitialized lateinit; the first call to bondDevice creates it.
     */
    private val bluetoothDeviceInteractor: BluetoothDeviceInteractor by lazy { BluetoothDeviceInteractor(context) }

    /**
     * Clears the name and MAC address keys of the device's model. A null model falls into the
     * empty else branch and changes nothing. ONYX and ONYX_SE overwrite their keys with null,
     * while the other models remove them.
     */
    fun clearDeviceSettings(device: BluetoothDevice) {
        // remove the stored name and MAC address of the device model
        when (device.model) {
            BluetoothDevice.Model.ONYX -> {
                VelratoAppBase.prefs.putString("device.neo_health_onyx.name", null)
                VelratoAppBase.prefs.putString("device.neo_health_onyx.mac_address", null)
            }
            BluetoothDevice.Model.ONYX_SE -> {
                VelratoAppBase.prefs.putString("device.neo_health_onyx_se.name", null)
                VelratoAppBase.prefs.putString("device.neo_health_onyx_se.mac_address", null)
            }
            BluetoothDevice.Model.GO -> {
                // For GO only, the controller's disconnect intent is sent as a service start
                // before its keys, including the last sync key that bondDevice never writes, are
                // removed.
                val intent = neoHealthGoController.disconnectIntent()
                neoHealthGoController.context.startService(intent)
                VelratoAppBase.prefs.remove("device.neo_health_go.name")
                VelratoAppBase.prefs.remove("device.neo_health_go.mac_address")
                VelratoAppBase.prefs.remove("device.neo_health_go.last_sync")
            }
            BluetoothDevice.Model.PULSE -> {
                VelratoAppBase.prefs.remove("device.neo_health_pulse.mac_address")
                VelratoAppBase.prefs.remove("device.neo_health_pulse.name")
            }
            BluetoothDevice.Model.BEAT -> {
                VelratoAppBase.prefs.remove("device.neo_health_beat.mac_address")
                VelratoAppBase.prefs.remove("device.neo_health_beat.name")
            }
            BluetoothDevice.Model.POLAR_DEVICES -> {
                VelratoAppBase.prefs.remove("device.polar_heartrate_trackers.mac_address")
                VelratoAppBase.prefs.remove("device.polar_heartrate_trackers.name")
            }
            BluetoothDevice.Model.MYZONE_DEVICES -> {
                VelratoAppBase.prefs.remove("device.myzone_heartrate_trackers.mac_address")
                VelratoAppBase.prefs.remove("device.myzone_heartrate_trackers.name")
            }
            BluetoothDevice.Model.GARMIN_DEVICES -> {
                VelratoAppBase.prefs.remove("device.garmin_heartrate_trackers.mac_address")
                VelratoAppBase.prefs.remove("device.garmin_heartrate_trackers.name")
            }
            BluetoothDevice.Model.OTHER_DEVICES -> {
                VelratoAppBase.prefs.remove("device.other_heartrate_trackers.mac_address")
                VelratoAppBase.prefs.remove("device.other_heartrate_trackers.name")
            }
            else -> {}
        }
    }

    /**
     * Derives the analytics content type by removing every occurrence of "neo_health_" when the
     * name starts with it, so "neo_health_onyx" is reported as "onyx", while a name without that
     * prefix is sent unchanged.
     */
    fun trackDeviceSettingsScreen(deviceTechnicalName: String) {
        val contentType = if (deviceTechnicalName.startsWith("neo_health_")) {
            deviceTechnicalName.replace("neo_health_", "")
        } else {
            deviceTechnicalName
        }

        val analyticsParameterBuilder = AnalyticsParameterBuilder().apply {
            putParameter(AnalyticsParameterEvent.CONTENT_TYPE, contentType)
        }

        analyticsInteractor.trackScreenWithParameters(AnalyticsScreen.DEVICE_SETTINGS, analyticsParameterBuilder)
    }

    /** A model needs pairing while no device of it is stored. */
    fun isPairRequired(device: BluetoothDevice): Boolean = !device.isPaired()

    /** Stores the scanned device as the device of its model. */
    @SuppressLint("MissingPermission")
    fun pairDeviceWithBond(device: BluetoothDevice, remoteDevice: android.bluetooth.BluetoothDevice) {
        // The system device name can be null, in which case the model's fallbackName is stored
        // instead; the address always comes from the system device.
        bondDevice(device, remoteDevice.name ?: device.fallbackName, remoteDevice.address)
    }

    /**
     * Order of steps: release any old system bond, persist the name and address for the model, log
     * the connect event, then extend the stored trackable ids. A caller that only wants the
     * preference write still triggers all four steps.
     */
    fun bondDevice(device: BluetoothDevice, deviceName: String, deviceAddress: String) {
        // remove any existing bond and cancel any running bond process
        try {
            // The bond is removed and any running bond process cancelled through reflection on
            // methods that the public API does not expose. Any exception, for example a missing
            // method, is swallowed so that storing the pairing still happens. A null remote device
            // skips this step.
            val remoteDevice = bluetoothDeviceInteractor.getRemoteDevice(deviceAddress)
            if (remoteDevice != null) {
                val mRemoveBondMethod = remoteDevice.javaClass.getMethod("removeBond")
                mRemoveBondMethod.invoke(remoteDevice)

                val mCancelBondProcessMethod = remoteDevice.javaClass.getMethod("cancelBondProcess")
                mCancelBondProcessMethod.invoke(remoteDevice)
            }
        } catch (e: Exception) {
            // ignored
        }

        // store the name and MAC address of the device for its model
        when (device.model) {
            // Each model writes the same pair of keys that clearDeviceSettings clears, so the two
            // branches must stay in sync when a model or key is added.
            BluetoothDevice.Model.ONYX -> {
                VelratoAppBase.prefs.putString("device.neo_health_onyx.name", deviceName)
                VelratoAppBase.prefs.putString("device.neo_health_onyx.mac_address", deviceAddress)
            }
            BluetoothDevice.Model.ONYX_SE -> {
                VelratoAppBase.prefs.putString("device.neo_health_onyx_se.name", deviceName)
                VelratoAppBase.prefs.putString("device.neo_health_onyx_se.mac_address", deviceAddress)
            }
            BluetoothDevice.Model.GO -> {
                VelratoAppBase.prefs.putString("device.neo_health_go.name", deviceName)
                VelratoAppBase.prefs.putString("device.neo_health_go.mac_address", deviceAddress)
            }
            BluetoothDevice.Model.PULSE -> {
                VelratoAppBase.prefs.putString("device.neo_health_pulse.name", deviceName)
                VelratoAppBase.prefs.putString("device.neo_health_pulse.mac_address", deviceAddress)
            }
            BluetoothDevice.Model.BEAT -> {
                VelratoAppBase.prefs.putString("device.neo_health_beat.mac_address", deviceAddress)
                VelratoAppBase.prefs.putString("device.neo_health_beat.name", deviceName)
            }
            BluetoothDevice.Model.POLAR_DEVICES -> {
                VelratoAppBase.prefs.putString("device.polar_heartrate_trackers.mac_address", deviceAddress)
                VelratoAppBase.prefs.putString("device.polar_heartrate_trackers.name", deviceName)
            }
            BluetoothDevice.Model.MYZONE_DEVICES -> {
                VelratoAppBase.prefs.putString("device.myzone_heartrate_trackers.mac_address", deviceAddress)
                VelratoAppBase.prefs.putString("device.myzone_heartrate_trackers.name", deviceName)
            }
            BluetoothDevice.Model.GARMIN_DEVICES -> {
                VelratoAppBase.prefs.putString("device.garmin_heartrate_trackers.mac_address", deviceAddress)
                VelratoAppBase.prefs.putString("device.garmin_heartrate_trackers.name", deviceName)
            }
            BluetoothDevice.Model.OTHER_DEVICES -> {
                VelratoAppBase.prefs.putString("device.other_heartrate_trackers.mac_address", deviceAddress)
                VelratoAppBase.prefs.putString("device.other_heartrate_trackers.name", deviceName)
            }
            else -> {}
        }

        // Requires a non-null model: the else branch above tolerates null, but this dereference
        // throws a NullPointerException before analytics or trackable ids are touched. The
        // technical name gets the same prefix stripping as trackDeviceSettingsScreen.
        val technicalName = device.model!!.externalOrigin.technicalName
        val contentType = if (technicalName.startsWith("neo_health_")) {
            technicalName.replace("neo_health_", "")
        } else {
            technicalName
        }

        // Besides the content type, the connect event carries the stored device name, which is
        // either the system name or the fallback name.
        val analyticsParameterBuilder = AnalyticsParameterBuilder().apply {
            putParameter(AnalyticsParameterEvent.CONTENT_TYPE, contentType)
            putParameter(AnalyticsParameterEvent.CONTENT_NAME, deviceName)
        }

        analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_CONNECT_DEVICE, analyticsParameterBuilder)

        // Read, add and write back: the stored ids are loaded, the new ones appended, and the
        // whole collection saved again.
        val deviceIds = VelratoAppBase.prefs.getBodyMetricsTrackableIds()
        // Devices that do not implement BodyMetricsTrackable fail the cast and contribute no ids,
        // so the stored collection is written back with its existing contents.
        val newExternalOrigins: List<String> = try {
            (device as ExternalConnection.BodyMetricsTrackable).getTrackableIds().toList()
        } catch (e: ClassCastException) {
            emptyList()
        }

        deviceIds.addAll(newExternalOrigins)
        VelratoAppBase.prefs.setBodyMetricsTrackableIds(deviceIds)
    }
}
