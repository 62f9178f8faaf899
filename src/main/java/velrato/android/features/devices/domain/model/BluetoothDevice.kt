package velrato.android.features.devices.domain.model

import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.common.domain.devices.ExternalConnection
import java.util.UUID

/**
 * Class that describes a Bluetooth device.
 */
abstract class BluetoothDevice : ExternalConnection() {

    /**
     * Each model maps to one external origin, whose technical name feeds analytics when a device
     * is bonded.
     */
    enum class Model(val externalOrigin: ExternalOrigin) {
        ONE(ExternalOrigin.NEO_HEALTH_ONE),
        GO(ExternalOrigin.NEO_HEALTH_GO),
        ONYX(ExternalOrigin.NEO_HEALTH_ONYX),
        ONYX_SE(ExternalOrigin.NEO_HEALTH_ONYX_SE),
        PULSE(ExternalOrigin.NEO_HEALTH_PULSE),
        BEAT(ExternalOrigin.NEO_HEALTH_BEAT),
        POLAR_DEVICES(ExternalOrigin.POLAR),
        GARMIN_DEVICES(ExternalOrigin.GARMIN),
        MYZONE_DEVICES(ExternalOrigin.MYZONE),
        OTHER_DEVICES(ExternalOrigin.OTHER);
    }

    abstract val name: String

    abstract val rssi: Int

    abstract val fallbackName: String

    abstract val macAddress: String
    abstract val sensorType: Int
    open val maxHeartRate: Int? get() = null
    abstract val batteryLevel: Int
    abstract val serialNumber: String?
    abstract val customName: String?
    open val uuid: UUID? get() = null

    /**
     * Null when the device maps to no model; callers that branch on the model then skip every
     * model-specific step.
     */
    abstract val model: Model?

    /**
     * return the actual name if it is not blank and a MAC address is known, otherwise the fallback name of the device
     */
    fun getDisplayName(): String {
        // The real name is used only when it is not blank and a MAC address is known; a named
        // device with an empty MAC address still shows the fallback name.
        val actualName = if (name.isNotBlank() && hasMacAddress()) name else null
        return actualName ?: fallbackName
    }

    fun hasMacAddress(): Boolean {
        return macAddress.isNotEmpty()
    }

    /** A device counts as paired once its MAC address is stored. */
    fun isPaired(): Boolean = hasMacAddress()

    @get:JvmName("isPairedValue")
    val isPaired: Boolean
        get() = isPaired()

    /** Whether the user's account allows this device. */
    open val isEnabledForUser: Boolean
        get() = isEnabled

    fun isNeoHealthDevice(): Boolean {
        // Only the six Neo Health models count; a null model is never in the list, so a device
        // without a model returns false.
        return listOf(Model.ONE, Model.GO, Model.ONYX, Model.ONYX_SE, Model.PULSE, Model.BEAT).contains(model)
    }

    companion object
}
