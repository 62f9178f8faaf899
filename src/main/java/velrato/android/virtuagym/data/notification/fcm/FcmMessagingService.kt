/*
 * Turns incoming Firebase data messages into Android notifications. onMessageReceived reads the
 * message, subject, deeplink and image keys and passes them to makeNotification. makeNotification
 * trims the text and builds a one-shot intent into HomeActivity that carries the deeplink and an
 * analytics payload. It then fetches a thumbnail, rounds it with cropToCircle, records an
 * analytics event and posts the notification. onCreate must inject imageLoader and
 * analyticsInteractor before any message arrives, and onNewToken stores a refreshed registration
 * token.
 */
package velrato.android.virtuagym.data.notification.fcm

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.NotificationAnalyticsEvent
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.net.URL
import javax.inject.Inject

/**
 * Receives remote messages (via Firebase Messaging) such as ones used for Push Notifications,
 * and shows them to the user as notifications.
 */
class FcmMessagingService : FirebaseMessagingService() {

    /**
     * Set in onCreate; makeNotification uses it to turn the image path into a thumbnail URL.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Also set in onCreate; it records one event for each notification that is built.
     */
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Returns a circular copy of the bitmap and recycles the input, so callers must not use bitmap
     * after this call.
     */
    fun cropToCircle(bitmap: Bitmap): Bitmap {
        // ARGB_8888 has an alpha channel, so the area outside the oval can stay transparent.
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)

        val paint = Paint()
        paint.isAntiAlias = true
        val canvas = Canvas(output)

        // Starts from fully transparent pixels.
        canvas.drawARGB(0, 0, 0, 0)

        // Any opaque colour would work here, because only the oval's alpha decides which source
        // pixels survive.
        paint.color = Color.RED
        // The oval fills the whole bitmap. A square input such as a 140 by 140 thumbnail gives a
        // circle, while a wider input gives an ellipse.
        canvas.drawOval(rectF, paint)

        // SRC_IN keeps source pixels only where the oval was drawn, which clips the bitmap to that
        // shape.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        bitmap.recycle()


        return output
    }

    /**
     * Builds and posts one notification from a push payload. It does nothing when the
     * notifications_enabled setting reads false, and it downloads the image on the calling thread.
     */
    fun makeNotification(
            message: String,
            subject: String?,
            deeplink: String?,
            imagePath: String?
    ) {
        var newMessage = message
        // Messages of 200 characters or more are cut to 197 characters plus three dots, so a
        // 250-character message becomes exactly 200. A 199-character message is kept as it is.
        if (newMessage.length >= 200) {
            newMessage = newMessage.substring(0, 197) + "..."
        }

        if (SharedHelpers.getBoolean(VelratoAppBase.Companion, "notifications_enabled", true)) {
            // A missing deeplink is tracked as an empty string.
            val tracker = NotificationAnalyticsEvent(newMessage, deeplink ?: "", "remote")
            // The intent data stays null when there is no deeplink, and the same analytics payload
            // travels as an extra.
            val notificationIntent = HomeActivity.createNotificationIntent(this, true)
                    .setData(deeplink?.let { Uri.parse(it) })
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra(
                            "extra_notifications_analytics_data",
                            tracker
                    )

            // Uses request code 0 and can fire only once; FLAG_IMMUTABLE is added from API 23 on.
            val contentIntent = PendingIntent.getActivity(
                    this,
                     0,
                    notificationIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT
            )
            val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val bigTextStyle = NotificationCompat.BigTextStyle()
                    bigTextStyle.bigText(newMessage)

            // Posts to the push channel ID that NotificationChannelCreator registers.
            val notificationBuilder = NotificationCompat.Builder(this, "virtuagym_push_notifications")
                    .setSmallIcon(R.drawable.exercise_icon_white)
                    .setContentTitle(subject)
                    .setContentText(newMessage)
                    .setAutoCancel(true)
                    .setSound(sound)
                    .setStyle(bigTextStyle)
                    .setCategory(Notification.CATEGORY_SOCIAL)
                    .setColor(PrimaryColor.resolveColor(applicationContext))
                    .setContentIntent(contentIntent)

            // If the deeplink points to the schedule, make the priority higher
            if (deeplink?.contains("schedule") == true) {
                // Any deeplink containing schedule gets maximum priority. On API 26 and above the
                // channel's importance decides this instead.
                notificationBuilder.priority = NotificationCompat.PRIORITY_MAX
            }
            val url = imageLoader.buildImageUrl(imagePath, ImageQualityPath.NOTIFICATION_THUMB_140_140)

            // Any failure while fetching or decoding is logged, including a null bitmap rejected
            // by cropToCircle's non-null parameter. The notification is then still shown, just
            // without a large icon.
            try {
                val httpUrlConnection = URL(url).openConnection()

                val image = BitmapFactory.decodeStream(httpUrlConnection.inputStream)
                val circleImage = cropToCircle(image)
                notificationBuilder.setLargeIcon(circleImage)
            } catch (e: java.lang.Exception) {
                Logger.recordException(e)
            }

            // When the vibrate setting reads false, an empty pattern turns vibration off for this
            // notification.
            if (SharedHelpers.getBoolean(VelratoAppBase.Companion, "profile.vibrate_on_push", true)) {
                notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE)
            } else {
                notificationBuilder.setVibrate(LongArray(0))
            }

            // The event is recorded before posting and uses the same payload as the intent extra.
            analyticsInteractor.trackActionWithParameters(
                    AnalyticsEvent.ACTION_APP_CREATE_NOTIFICATION,
                    tracker.toAnalyticsParams()
            )

            // From API 24 each push is posted with ID 0 under a millisecond-timestamp tag, so
            // pushes stack instead of replacing each other. A summary with fixed ID 7300 groups
            // them, and reposting it only updates that one summary. Older versions post every push
            // under fixed ID 7299, so each new push replaces the last one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                notificationBuilder.setGroup("virtuagym_push_notifications_group")

                NotificationManagerCompat.from(this)
                        .notify(System.currentTimeMillis().toString(), 0, notificationBuilder.build())

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val summaryNotication = NotificationCompat.Builder(this, "virtuagym_push_notifications")
                            .setSmallIcon(R.drawable.exercise_icon_white)
                            .setAutoCancel(true)
                            .setCategory(Notification.CATEGORY_SOCIAL)
                            .setColor(PrimaryColor.resolveColor(applicationContext))
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setGroup("virtuagym_push_notifications_group")
                            .setGroupSummary(true)
                            .build()

                    NotificationManagerCompat.from(this).notify(
                            7300,
                            summaryNotication
                    )
                }
            } else {
                // Show the notification
                NotificationManagerCompat.from(this)
                        .notify(7299, notificationBuilder.build())
            }
        }
    }

    /**
     * Reads only the data payload; subject, deeplink and image may each be missing and are passed
     * on as null.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A message with no "message" key is ignored, and no notification is shown.
        val message = remoteMessage.data["message"] ?: return
        val subject = remoteMessage.data["subject"]
        val deeplink = remoteMessage.data["deeplink"]
        val imagePath = remoteMessage.data["image"]

        makeNotification(message, subject, deeplink, imagePath)
    }

    override fun onNewToken(token: String) {
        // The new token is saved only while the notifications setting reads true; otherwise it is
        // dropped.
        if (SharedHelpers.getBoolean(VelratoAppBase.Companion, "notifications_enabled", true)) {
            // save the device registration token
            val deviceRegistrationDataMapper = DeviceRegistrationDataMapper()
            // Loads the stored registration, puts the new token in it and writes the same object
            // back.
            val deviceRegistration = DeviceRegistrationDataMapper.getDeviceRegistration()
            deviceRegistration.token = token
            DeviceRegistrationDataMapper.saveDeviceRegistration(deviceRegistration)

            Logger.logWithTag("FcmMessagingService Token refreshed", null)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Injection has to come after super.onCreate and before any message is handled. Otherwise
        // the lateinit fields throw when makeNotification reads them.
        Injector.applicationComponent.inject(this)
    }

    companion object
}
