/*
 * Describes a Myzone heart rate tracker as a BluetoothDevice whose values are recomputed on every
 * read. The name and MAC address are read from shared preferences, the fallback name comes from
 * string resources, and the UUID is the standard Bluetooth heart rate service. The injected fields
 * must be set before any getter is read, since they are lateinit. isSupported requires Bluetooth
 * LE hardware and then asks isEnabledForUser, which combines account type, a stored feature flag
 * and the inherited isPaired state.
 */
package velrato.android.features.devices.domain.model.thirdparty.myzone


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

class MyzoneDevice @Inject constructor() : BluetoothDevice() {

    @Inject
    internal lateinit var userDetails: UserDetails

    @Inject
    internal lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var packageManager: PackageManager

    @Inject
    internal lateinit var resourceRetriever: ResourceRetriever

    /**
     * If these preference keys hold no value, both name and macAddress return an empty string.
     */
    override val name: String
        get() = VelratoAppBase.prefs.getString("device.myzone_heartrate_trackers.name", "")
    override val fallbackName: String
        get() = resourceRetriever.getString(R.string.bluetooth_device_myzone_name)
    override val macAddress: String
        get() = VelratoAppBase.prefs.getString("device.myzone_heartrate_trackers.mac_address", "")
    override val rssi: Int
        get() = R.drawable.img_myzone
    override val uuid: UUID
        get() = heartRateServiceUuid
    override val serialNumber: String?
        get() = null
    override val model: Model
        get() = BluetoothDevice.Model.MYZONE_DEVICES
    override val batteryLevel: Int
        get() = R.string.chest_band
    override val sensorType: Int
        get() = R.drawable.img_myzone
    override val customName: String
        get() = CUSTOM_NAME

    // Bluetooth heart rate service
    val heartRateServiceUuid = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")

    // Never for coaching accounts; for club members only with the club feature or a paired device.
    override val isEnabledForUser: Boolean
        get() = if (userDetails.hasCoachingFeatures()) {
            false
        } else if (userDetails.hasPrimaryClub()) {
            // With a primary club, either a stored flag of true or an existing pairing is enough.
            // Only a stored false combined with no pairing yields false.
            SharedHelpers.getBoolean(VelratoAppBase.prefs, "feature.enable_myzone_heartrate_trackers", false)
                    || isPaired
        } else {
            // Users without coaching features and without a primary club are enabled
            // unconditionally.
            true
        }

    override val isSupported: Boolean
        get() {
            // The BLE check runs first, and && skips the enablement logic when the hardware lacks
            // Bluetooth LE.
            return packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                    && isEnabledForUser
        }

    companion object {
        /**
         * This case-insensitive regex matches only strings that start with "MYZONE", so "myzone
         * mz-3" matches but "x myzone" does not.
         */
        private const val CUSTOM_NAME = """(?i)^(MYZONE).*"""
    }
}
