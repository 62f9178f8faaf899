/*
 * Describes the Onyx SE Bluetooth scale as a syncable device that tracks body metrics. Every
 * property is a getter evaluated on each read, so text, resource ids and flags are looked up fresh
 * each time. The last sync time is read from a stored long, and availability combines the
 * Bluetooth LE system feature with the club and pairing rules in isEnabled. The injected lateinit
 * fields must be set before any getter that uses them is read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package velrato.android.features.devices.domain.model.onyx.model

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.devices.ExternalConnection
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import android.content.pm.PackageManager
import javax.inject.Inject

class NeoHealthOnyxSe @Inject constructor() : BluetoothDevice(), ExternalConnection.Syncable,
    ExternalConnection.BodyMetricsTrackable {

    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var packageManager: PackageManager
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var resourceRetriever: ResourceRetriever

    /**
     * Metric ids this device reports as trackable; a new array is built on every call.
     */
    override fun getTrackableIds() = arrayOf(
        "weight",
        "bmi",
        "fat",
        "fat_free_mass",
        "fat_mass",
        "visceral",
        "muscle_perc",
        "musclemass",
        "bonemass_percent",
        "bonemass",
        "bodywater",
    )
    /**
     * Reads the stored sync time in milliseconds, with a default of 0L, so a device that has never
     * synced reports the zero timestamp.
     */
    override fun getLastSyncTimestamp() =
        Timestamp.fromMillis(SharedHelpers.getLong(VelratoAppBase.Companion, "device.neo_health_onyx_se.last_sync", 0L))
    /**
     * Several Int overrides carry resource ids rather than measured values: sensorType and rssi
     * return drawable ids, and batteryLevel returns a string id.
     */
    override val sensorType: Int get() = R.drawable.img_neo_health_onyxse_thumb
    /**
     * The name comes from a translation key with an empty default, while fallbackName reads a
     * bundled string resource.
     */
    override val name get() = VelratoAppBase.translate("device.neo_health_onyx_se.name", "")
    override val fallbackName get() = resourceRetriever.getString(R.string.neo_health_onyx_se_name)
    override val customName get() = ""
    override val serialNumber: String get() = resourceRetriever.getString(R.string.neo_health_onyx_se_buy_url)
    override val macAddress get() = VelratoAppBase.translate("device.neo_health_onyx_se.mac_address", "")
    override val rssi: Int get() = R.drawable.neo_health_onyx_se_detail
    override val batteryLevel get() = R.string.neo_health_onyx_subtitle
    override val model get() = Model.ONYX_SE

    // With a primary club the device needs the feature flag or an already paired device.
    override val isEnabled get() =
        !userDetails.hasPrimaryClub() ||
            SharedHelpers.getBoolean(VelratoAppBase.Companion, "feature.enable_neo_health_onyx_se", false) ||
            hasMacAddress()

    /**
     * The Bluetooth LE check runs first, so without it isEnabled, and with it the user details and
     * stored flag, is never read.
     */
    override val isAvailable: Boolean get() {
        val supportsBluetooth = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        return supportsBluetooth && isEnabled
    }
}
