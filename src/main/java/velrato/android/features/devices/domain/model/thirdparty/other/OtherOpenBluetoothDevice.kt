/*
 * Describes a generic heart rate tracker for devices not covered by a brand, as a BluetoothDevice
 * with values recomputed on each read. Its name and MAC address come from shared preferences, with
 * a string resource as the fallback name, and it uses the standard Bluetooth heart rate service
 * UUID. Field injection must complete before any getter is used. Its enablement rule is stricter
 * than the branded devices' rule: it is never enabled for users without a primary club.
 */
package velrato.android.features.devices.domain.model.thirdparty.other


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

class OtherOpenBluetoothDevice @Inject constructor() : BluetoothDevice() {

    @Inject
    internal lateinit var userDetails: UserDetails

    @Inject
    internal lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var packageManager: PackageManager

    @Inject
    internal lateinit var resourceRetriever: ResourceRetriever

    /**
     * Both stored values fall back to an empty string when the keys were never written.
     */
    override val name: String
        get() = VelratoAppBase.prefs.getString("device.other_heartrate_trackers.name", "")
    override val fallbackName: String
        get() = resourceRetriever.getString(R.string.bluetooth_device_other_name)
    override val macAddress: String
        get() = VelratoAppBase.prefs.getString("device.other_heartrate_trackers.mac_address", "")
    override val rssi: Int
        get() = R.drawable.img_other_devices
    override val uuid: UUID
        get() = heartRateServiceUuid
    override val serialNumber: String?
        get() = null
    override val model: Model
        get() = BluetoothDevice.Model.OTHER_DEVICES
    override val batteryLevel: Int
        get() = R.string.trackers_and_bands
    override val sensorType: Int
        get() = R.drawable.img_other_devices_grid
    /**
     * The pattern "(.*?)" matches any string, including an empty one, so this device applies no
     * name restriction.
     */
    override val customName: String
        get() = "(.*?)"

    // Bluetooth heart rate service
    val heartRateServiceUuid = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")

    // Only for club members without coaching, with the club feature or a paired device.
    override val isEnabledForUser: Boolean
        get() = (!userDetails.hasCoachingFeatures()) && userDetails.hasPrimaryClub() &&
                (SharedHelpers.getBoolean(VelratoAppBase.prefs, "feature.enable_other_heartrate_trackers", false) || isPaired)

    override val isSupported: Boolean
        get() {
            // The hardware check runs first, then isEnabledForUser. For example, a user who lacks
            // coaching features and has no primary club gets false here, even if paired. A club
            // member gets true when either the flag is true or isPaired is true.
            return packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && isEnabledForUser
        }
}
