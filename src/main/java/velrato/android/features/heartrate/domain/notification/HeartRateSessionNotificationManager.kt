/*
 * Builds and posts one heart-rate notification from the current session state, showing a live zone
 * readout or a connecting message. The builder field is not injected, so the caller must assign it
 * before the first updateNotification call. Each call changes that same builder and posts it again
 * under one fixed ID, which replaces the notification already shown.
 */
package velrato.android.features.heartrate.domain.notification

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.domain.model.HeartRateZone
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt

class HeartRateSessionNotificationManager @Inject constructor() {

    @Inject
    lateinit var context: Context
    lateinit var builder: NotificationCompat.Builder

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var userDetails: UserDetails

    fun updateNotification(state: HeartRateSessionState) {
        val title = resourceRetriever.getString(R.string.heart_rate_tracking)
        var formattedDescription: String
        val hrValue = state.hrValue

        // The zone readout needs both an active Bluetooth state and a positive reading; a reading
        // of 0 during recording still falls to the connecting text.
        if (listOf(
                HeartRateSessionState.BluetoothSessionState.ACTIVE_PENDING_RECORD,
                HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING
            ).contains(state.bluetoothSessionState) && hrValue > 0
        ) {
            val zone = HeartRateZone.ofHeartRate(hrValue, userDetails.profileMaxHeartRate)

            val zoneString = resourceRetriever.getString(zone.nameResId)
            // Locale.ENGLISH keeps the digits ASCII, and %% prints a literal percent sign.
            // Example: hrValue 150 with a profile maximum of 190 gives 150 / 190 * 100 = 78.9,
            // rounded to 79, so the text reads "<zone> (79%) - 150 BPM".
            formattedDescription = String.format(
                Locale.ENGLISH,
                "%s (%d%%) - %d BPM",
                zoneString,
                (hrValue.toFloat() / userDetails.profileMaxHeartRate * 100f).roundToInt(),
                hrValue
            )
            builder.setColor(resourceRetriever.getColor(zone.colorResId))
            builder.setContentTitle(title)
            builder.setContentText(formattedDescription)
        } else {
            builder.setColor(resourceRetriever.getColor(R.color.fg_text_secondary))

            formattedDescription = resourceRetriever.getString(R.string.connecting_device)
            builder.setContentTitle(title)
            builder.setContentText(formattedDescription)
        }

        // The constant ID makes each post replace the previous notification instead of adding a
        // new one.
        notificationManager.notify(HEART_RATE_SESSION_NOTIFICATION_ID, builder.build())
    }

    companion object {
        const val HEART_RATE_SESSION_NOTIFICATION_ID = 192674
    }
}
