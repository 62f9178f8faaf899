/*
 * Describes the Onyx scale as a Bluetooth device whose state lives in app preferences and injected
 * services. The name, MAC address, last sync time, enable flag and daily target are read from
 * preference keys under "device.neo_health_onyx" or "feature.enable_neo_health_onyx", and the
 * fallback name comes from string resources. isAvailable builds on isEnabled, which depends on
 * whether the user has a primary club. getTrackableIds lists the metric ids the device reports.
 */
package velrato.android.features.devices.domain.model.onyx.model

import android.content.pm.PackageManager
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.devices.ExternalConnection
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class NeoHealthOnyx @Inject constructor(): BluetoothDevice(), ExternalConnection.Syncable,
    ExternalConnection.BodyMetricsTrackable {

    /**
     * These lateinit fields are set after construction, so any member that reads them throws
     * UninitializedPropertyAccessException if it is used before injection.
     */
    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var packageManager: PackageManager

    override val batteryLevel: Int
        get() = R.string.neo_health_onyx_subtitle

    override val fallbackName: String
        get() = resourceRetriever.getString(R.string.neo_health_onyx_name)

    /**
     * Returns an empty string when no MAC address has been stored.
     */
    override val macAddress: String
        get() = VelratoAppBase.prefs.getString("device.neo_health_onyx.mac_address", "")

    override val serialNumber: String
        get() = resourceRetriever.getString(R.string.neo_health_onyx_buy_url)

    override val name: String
        get() = VelratoAppBase.prefs.getString("device.neo_health_onyx.name", "")

    override val customName: String
        get() = "Onyx Scale"

    /**
     * When nothing is stored, 0 is passed to Timestamp.fromMillis.
     */
    override fun getLastSyncTimestamp(): Timestamp {
            val lastSyncMillis =
                SharedHelpers.getLong(VelratoAppBase.Companion, "device.neo_health_onyx.last_sync", 0L)
            return Timestamp.fromMillis(lastSyncMillis)
        }

    override val rssi: Int get() = R.drawable.neo_health_onyx_detail
    override val model: Model get() {
        return Model.ONYX
    }

    /**
     * Both conditions must hold: the device must support Bluetooth LE and isEnabled must be true.
     */
    override val isAvailable: Boolean get() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && isEnabled
    }

    /**
     * A user without a primary club always gets true. A club member needs either the feature flag,
     * which defaults to false, or hasMacAddress(); for example, with the flag unset and
     * hasMacAddress() false, the result is false.
     */
    override val isEnabled: Boolean get() {
        return !userDetails.hasPrimaryClub() || (SharedHelpers.getBoolean(VelratoAppBase.Companion, "feature.enable_neo_health_onyx", false) || hasMacAddress())
    }

    /**
     * Reads the stored daily target id, defaulting to 1, and maps it to the enum entry with that
     * id. An unmatched id such as 5 falls back to LEVEL_TWO, which is written back to preferences.
     * With nothing stored, the default of 1 already yields LEVEL_TWO, so the result is never null
     * despite the nullable return type.
     */
    fun getActivityLevel(): NeoHealthOnyxActivityLevel? {
        var level = SharedHelpers.getInt(VelratoAppBase.Companion, "device.neo_health_onyx.daily_target", 1)
        var activityLevel = NeoHealthOnyxActivityLevel.values().firstOrNull { it.id == level }
        if (activityLevel == null) {
            activityLevel = NeoHealthOnyxActivityLevel.LEVEL_TWO
            VelratoAppBase.prefs.putInt(activityLevel.id, "device.neo_health_onyx.daily_target")
        }
        return activityLevel
    }

    override val sensorType: Int get() = R.drawable.img_neo_health_onyx_thumb

    /**
     * Returns twelve metric ids in a fixed order.
     */
    override fun getTrackableIds(): Array<String> {
        return arrayOf(
            "weight",
            "bmi",
            "fat",
            "fat_free_mass",
            "fat_mass",
            "visceral",
            "muscle_perc",
            "musclemass",
            "daily_calorie_advice",
            "bonemass_percent",
            "bonemass",
            "bodywater"
        )
    }

    companion object
}
