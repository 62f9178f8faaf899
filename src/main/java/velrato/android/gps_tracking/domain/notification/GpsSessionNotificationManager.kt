/*
 * Posts the single ongoing notification for a GPS session. The builder is not created here: it
 * must be assigned before showNotification is called, which the service does in onCreate, or the
 * lateinit access throws. Each call overwrites title, text and tap intent on that shared builder
 * and re-posts under one fixed ID, so the earlier notification is replaced rather than joined by
 * another.
 */
package velrato.android.gps_tracking.domain.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.Locale

import javax.inject.Inject

class GpsSessionNotificationManager @Inject constructor() {
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var notificationManager: NotificationManager

    lateinit var builder: NotificationCompat.Builder

    fun showNotification(intent: Intent, activityName: String) {
        val formattedActivityName = activityName.lowercase()
        val title = resourceRetriever.getFormattedString(R.string.gps_notification_title, formattedActivityName)
        val subtitle = resourceRetriever.getString(R.string.gps_notification_subtitle)

        builder.setContentTitle(title)
        builder.setContentText(subtitle)

        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        builder.setContentIntent(pendingIntent)
        notificationManager.notify(
            NOTIFICATION_ID_SERVICE,
            builder.build()
        )
    }

    companion object {
        /**
         * Same value as the service's own NOTIFICATION_ID_SERVICE, so posting here updates the
         * notification the service keeps in the foreground.
         */
        private const val NOTIFICATION_ID_SERVICE = 192675
    }
}
