/*
 * Describes the Pulse chest band as a Bluetooth LE device. Like the scale, it exposes getters that
 * look up translated text, resource ids and stored flags on each read. It also carries a fixed
 * service UUID and a name pattern. Availability needs the Bluetooth LE system feature plus the
 * coaching, club and pairing rules in isEnabled. Injected lateinit fields must be set before the
 * getters that use them are read.
 */
package velrato.android.features.devices.domain.model.pulse

import android.content.pm.PackageManager
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.UUID
import javax.inject.Inject

class NeoHealthPulse @Inject constructor() : BluetoothDevice() {

    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var packageManager: PackageManager
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var userDetails: UserDetails
    /**
     * This is the standard Bluetooth Heart Rate service UUID (16-bit 0x180D on the Bluetooth base
     * UUID). It is parsed once per instance and returned by uuid.
     */
    private val serviceUuid: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")

    override val sensorType get() = R.drawable.img_neo_health_pulse_thumb
    override val name get() = VelratoAppBase.translate("device.neo_health_pulse.name", "")
    override val fallbackName get() = resourceRetriever.getString(R.string.neo_health_pulse_name)
    /**
     * Returns regular-expression text that matches any string beginning with PULSE, not a
     * user-chosen name.
     */
    override val customName get() = "^(PULSE).*"
    override val serialNumber: String get() = resourceRetriever.getString(R.string.neo_health_pulse_buy_url)
    override val macAddress get() = VelratoAppBase.translate("device.neo_health_pulse.mac_address", "")
    override val rssi: Int get() = R.drawable.neo_health_pulse_detail
    override val model get() = Model.PULSE
    override val uuid: UUID? get() = serviceUuid
    override val batteryLevel get() = R.string.chest_band

    // Never enabled with coaching features; with a primary club it needs the feature flag or a paired device.
    override val isEnabled get() =
        !userDetails.hasCoachingFeatures() &&
            (!userDetails.hasPrimaryClub() ||
                SharedHelpers.getBoolean(VelratoAppBase.Companion, "feature.enable_neo_health_pulse", false) ||
                hasMacAddress())

    /**
     * isEnabled, which reads user details and a stored flag, is evaluated only when the device
     * supports Bluetooth LE.
     */
    override val isAvailable: Boolean get() {
        val supportsBluetooth = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        return supportsBluetooth && isEnabled
    }

    companion object
}
