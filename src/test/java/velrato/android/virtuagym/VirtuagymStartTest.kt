package velrato.android.virtuagym

import android.app.NotificationManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.domain.notification.NotificationType
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessActivity

/** The start: the real Application's onCreate opens the database, injects, creates the notification channels, and the launcher shows. */
@RunWith(RobolectricTestRunner::class)
class VirtuagymStartTest {

    @Test
    fun applicationStartsAndTheLauncherShows() {
        val app = RuntimeEnvironment.getApplication() as Virtuagym
        assertSame(app, Virtuagym.instance)
        assertTrue(app.database.readableDatabase.isOpen)
        assertNotNull(app.syncWorkerManager)
        assertNotNull(app.reminderNotificationController)
        assertSame(Injector.getComponent(), Injector.get())

        ShadowLooper.idleMainLooper()
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }
        for (type in listOf(NotificationType.WORKOUT, NotificationType.CLASS_REMINDER, NotificationType.GPS_TRACKING)) {
            assertTrue("${type.notificationChannel} in $channels", type.notificationChannel in channels)
        }
        assertTrue("virtuagym_push_notifications" in channels)

        val activity = Robolectric.buildActivity(AccessActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.window.decorView.isShown && !activity.isFinishing)
    }
}
