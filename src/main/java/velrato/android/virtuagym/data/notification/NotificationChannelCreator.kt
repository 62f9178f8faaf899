/*
 * Registers six notification channels with the system notification manager in one call. Each
 * channel gets its ID, a visible name and an importance, then its light and vibration settings,
 * and is added to a list. createNotificationChannels submits that list at the end. The method
 * needs API 26 or newer, because channels exist only from that level.
 */
package velrato.android.virtuagym.data.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import velrato.android.common.domain.notification.NotificationType

object NotificationChannelCreator {
    /**
     * Should run before anything is posted to these IDs, because on API 26 and above a
     * notification sent to a channel that was never created is not shown.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannels(context: Context) {
        val notificationChannels = mutableListOf<NotificationChannel>()

            // Channel: Push notifications
            NotificationChannel(
                "virtuagym_push_notifications",
                "Virtuagym - Push Notifications",
                NotificationManager.IMPORTANCE_LOW).apply {

                // Lights are off and vibration is on. Once a channel exists, the system keeps the
                // user's own settings, so later edits to these values do not change a channel that
                // is already installed.
                enableLights(false)
                enableVibration(true)
            }.also {
                notificationChannels.add(it)
            }

            // Channel: Workout
            NotificationChannel(
                NotificationType.WORKOUT.notificationChannel,
                "Virtuagym - Workout Reminder",
                NotificationManager.IMPORTANCE_LOW).apply {

                enableLights(false)
                enableVibration(true)
            }.also { notificationChannels.add(it) }

            // Channel: Class reminder
        NotificationChannel(
            NotificationType.CLASS_REMINDER.notificationChannel,
            "Virtuagym - Event Reminder",
            NotificationManager.IMPORTANCE_HIGH).apply {

            // This reminder channel is the only one created with high importance, so its
            // notifications can make a sound and peek onto the screen.
            enableLights(false)
            enableVibration(true)
        }.also { notificationChannels.add(it) }

            // Channel: Media controls
            NotificationChannel(
                NotificationType.MEDIA_CONTROLS.notificationChannel,
                "Virtuagym - Media Controls",
                NotificationManager.IMPORTANCE_DEFAULT).apply {
            }.also { notificationChannels.add(it) }

            // Channel: Heart Rate
            NotificationChannel(
                NotificationType.HEART_RATE.notificationChannel,
                "Virtuagym - Heart Rate",
                NotificationManager.IMPORTANCE_DEFAULT).apply {

                // The pattern holds a single 0 ms delay and no vibrating segment, so vibration is
                // enabled but nothing is played.
                vibrationPattern = LongArray(1) { 0L }
                enableVibration(true)

            }.also { notificationChannels.add(it) }

            // Channel: GPS Tracking
            NotificationChannel(
                NotificationType.GPS_TRACKING.notificationChannel,
                "Virtuagym - Gps tracking",
                NotificationManager.IMPORTANCE_DEFAULT).apply {

                // Uses the same one-entry zero pattern as the heart-rate channel.
                vibrationPattern = LongArray(1) { 0L }
                enableVibration(true)

            }.also { notificationChannels.add(it) }

        // Create channels
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannels(notificationChannels)
    }
}
