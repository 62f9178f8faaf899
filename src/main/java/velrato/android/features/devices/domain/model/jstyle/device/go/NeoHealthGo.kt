/*
 * Describes the NH-GO wearable to the device list. Fixed texts and images come from resources,
 * while the paired MAC address, name and last sync time are read from app preferences under
 * device.neo_health_go keys. isAvailable decides visibility from the user's club and coaching
 * state, and isSupported further requires Bluetooth LE on the phone.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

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

class NeoHealthGo @Inject constructor() : BluetoothDevice(), ExternalConnection.BodyMetricsTrackable, ExternalConnection.Syncable {

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var packageManager: PackageManager

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    companion object {
        const val DEVICE_ID = 0
    }

    /**
     * Regex that a scanned device name must match, meaning any name starting with NH-GO, for
     * example NH-GO-1234.
     */
    override val customName: String
        get() = "^(NH-GO).*"

    override val fallbackName: String
        get() = resourceRetriever.getString(R.string.neo_health_go_name)

    override val model: Model
        get() = Model.GO

    /**
     * Returns a drawable resource id, not a signal reading; batteryLevel returns a string id and
     * sensorType a drawable id in the same way.
     */
    override val rssi: Int
        get() = R.drawable.neo_health_go_detail

    override val batteryLevel: Int
        get() = R.string.neo_health_go_subtitle

    override val sensorType: Int
        get() = R.drawable.img_neo_health_go_thumb

    override val serialNumber: String
        get() = resourceRetriever.getString(R.string.neo_health_go_buy_url)

    /** Preference keys of the call and WhatsApp reminders, as the settings screen writes them. */
    fun enableCallNotificationKey(): String = "device.neo_health_goenable.call.notification"

    fun enableWhatsAppNotificationKey(): String = "device.neo_health_goenable.whatsapp.notification"

    /**
     * Five metric ids this device can feed: steps, distance, calories, active hours and sleep
     * hours.
     */
    override fun getTrackableIds(): Array<String> =
        arrayOf(
            "steps",
            "steps_distance",
            "steps_kcal",
            "hours_active",
            "hours_sleep"
        )

    /**
     * With no stored value, the default 0 yields the timestamp at millisecond 0.
     */
    override fun getLastSyncTimestamp(): Timestamp =
        Timestamp.fromMillis(SharedHelpers.getLong(VelratoAppBase.prefs, "device.neo_health_go.last_sync", 0L))

    /**
     * Empty string when nothing has been stored under this key; name below behaves the same way.
     */
    override val macAddress: String
        get() = VelratoAppBase.prefs.getString("device.neo_health_go.mac_address", "")

    override val name: String
        get() = VelratoAppBase.prefs.getString("device.neo_health_go.name", "")

    /**
     * A user with coaching features never sees the device. Otherwise it shows when the user has no
     * primary club, when the feature.enable_neo_health_go flag is set, or when the device is
     * already paired; a club member without the flag sees it only once paired.
     */
    override val isAvailable: Boolean
        get() = !userDetails.hasCoachingFeatures() &&
            (!userDetails.hasPrimaryClub() ||
                SharedHelpers.getBoolean(VelratoAppBase.prefs, "feature.enable_neo_health_go", false) ||
                isPaired)

    override val isSupported: Boolean
        get() = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && isAvailable
}
