/*
 * Configures one notification builder per instance at construction. The builder is public and
 * mutable, so later settings made through it accumulate on the same object.
 */
package velrato.android.features.devices.domain.ant.session

import android.content.Context
import androidx.core.app.NotificationCompat
import velrato.android.common.domain.notification.NotificationType
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Holds the notification the ANT session service shows while it runs in the foreground; it goes
 * to the heart rate channel.
 */
class AntSessionNotificationManager @Inject constructor(context: Context) {

    /**
     * The title string is resolved once, here; setOngoing keeps the user from swiping the
     * notification away.
     */
    val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, NotificationType.HEART_RATE.notificationChannel)
        .setSmallIcon(R.drawable.exercise_icon_white)
        .setContentTitle(context.getString(R.string.heart_rate_tracking))
        .setOngoing(true)
}
