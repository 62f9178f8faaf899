/*
 * Describes the heart rate arm band to the BluetoothDevice base. Its stored name and MAC address
 * come from VelratoAppBase.prefs, its display strings come from the injected ResourceRetriever,
 * and its service UUID is a fixed constant. isAvailable first needs the Bluetooth LE system
 * feature and then isEnabledForUser, which reads UserDetails and a preference flag.
 */
package velrato.android.features.devices.domain.model.beat

import android.content.pm.PackageManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.UUID
import javax.inject.Inject

/**
 * The Beat is a heart rate arm band.
 * Data flows through the standard Bluetooth heart rate service.
 */
class NeoHealthBeat @Inject constructor() : BluetoothDevice() {
    /**
     * These lateinit fields are filled by property injection after construction, so reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var packageManager: PackageManager

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var userDetails: UserDetails

    // Public fields
    override val batteryLevel: Int
        get() = R.string.arm_band

    override val sensorType: Int
        get() = R.drawable.img_neo_health_beat_thumb

    override val rssi: Int
        get() = R.drawable.neo_health_beat_detail

    override val customName: String
        get() = "^(BEAT).*"

    /**
     * This is an empty string when nothing is stored under the key, and macAddress below follows
     * the same rule.
     */
    override val name: String
        get() = VelratoAppBase.prefs.getString("device.neo_health_beat.name", "")
    override val uuid: UUID
        get() = heartRateServiceUuid
    override val fallbackName: String
        get() = resourceRetriever.getString(R.string.neo_health_beat_name)
    override val macAddress: String
        get() = VelratoAppBase.prefs.getString("device.neo_health_beat.mac_address", "")
    override val serialNumber: String
        get() = resourceRetriever.getString(R.string.neo_health_beat_buy_url)

    override val model: BluetoothDevice.Model
        get() = BluetoothDevice.Model.BEAT

    /**
     * Coaching users never get the device. Otherwise any one of no primary club, the preference
     * flag or hasMacAddress() enables it. For example, a user with a primary club, the flag unset
     * and hasMacAddress() false gets false.
     */
    override val isEnabledForUser: Boolean
        get() = !userDetails.hasCoachingFeatures() &&
            (!userDetails.hasPrimaryClub() ||
                VelratoAppBase.prefs.getBoolean("feature.enable_neo_health_beat", false) ||
                hasMacAddress()
                )

    /**
     * The hardware check runs first, so isEnabledForUser and its UserDetails calls are skipped on
     * devices without Bluetooth LE.
     */
    override val isAvailable: Boolean
        get() = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && isEnabledForUser

    private val heartRateServiceUuid: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")

    companion object
}
