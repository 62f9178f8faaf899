/*
 * Checks the notification center against the real Application and its database. Three
 * notifications, one marked deleted, are written through ReplaceNotifications; then the screen is
 * started and its adapter and laid-out rows are inspected. stored() reads the viewed and clicked
 * flags directly from the notification table, and waitFor polls until the asynchronous writes
 * land. The order of checks matters: the list must be loaded before rows can be measured, the seen
 * marks come from opening the screen, and the read mark comes from tapping the first row.
 */
package velrato.android.virtuagym.presentation.screen.notificationcenter.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.domain.db.notification.operation.ReplaceNotifications
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The notification center lists the stored notifications (real Application, injection, database). */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as Virtuagym

    /**
     * Every notification shares the same link and the three false flags; only guid, text, time and
     * the deleted flag differ between them.
     */
    private fun notification(guid: String, text: String, seconds: Long, deleted: Boolean = false) =
        Notification(guid, text, "", "fitapp://app.example/fitness/group/12", false, false, deleted, false, Timestamp.fromSeconds(seconds))

    /**
     * Maps each stored guid to its viewed and clicked columns, for example "n-new" to (1 to 1)
     * once it has been seen and tapped; use closes the cursor.
     */
    private fun stored(): Map<String, Pair<Int, Int>> =
        app.database.readableDatabase.rawQuery("SELECT push_notification_guid, viewed, clicked FROM notification", null).use {
            // The sequence ends at the first null, which comes when the cursor has no further row.
            generateSequence { if (it.moveToNext()) it.getString(0) to (it.getInt(1) to it.getInt(2)) else null }.toMap()
        }

    /**
     * Polls condition for up to 10 s, running the main looper between 20 ms sleeps so that posted
     * results reach the screen; a timeout fails with the name of what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Newest first, deleted ones left out; opening the center marks all as seen, and a tap marks one read and follows its link. */
    @Test
    fun listsTheStoredNotificationsNewestFirst() {
        // A device starts the manifest's providers with the app (Picasso takes its context from its provider).
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        VelratoAppBase.prefs.putInt(1, "profile.userid")
        // toBlocking().value() waits for the write, so the rows exist before the screen queries
        // them.
        ReplaceNotifications(listOf(
            notification("n-old", "Welcome to the club", 1_700_000_000),
            notification("n-new", "Class moved", 1_700_100_000),
            notification("n-gone", "Removed", 1_700_200_000, deleted = true),
        )).toSingle().toBlocking().value()

        val screen = Robolectric.buildActivity(NotificationCenterActivity::class.java).setup().get()
        waitFor("the list") { screen.adapter.itemCount > 0 }
        // n-new (1_700_100_000 s) is later than n-old (1_700_000_000 s), so it comes first. n-gone
        // is the latest but is deleted, so two rows remain.
        assertEquals(listOf("Class moved", "Welcome to the club"), screen.adapter.notifications.map { it.notificationText })
        val list = screen.findViewById<RecyclerView>(R.id.list)!!
        // A RecyclerView creates no child views until it is measured and laid out; the 1080 by
        // 1920 box makes room for a first row, so getChildAt(0) exists.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Class moved", list.getChildAt(0).findViewById<TextView>(R.id.notification_text)!!.text.toString())
        // The seen mark is awaited on n-old, not only on the first row.
        waitFor("the seen marks") { stored()["n-old"]!!.first == 1 }

        list.getChildAt(0).performClick()
        waitFor("the read mark") { stored()["n-new"] == (1 to 1) }
        // The tap marks only the tapped notification as clicked, so n-old keeps 0.
        assertEquals(0, stored()["n-old"]!!.second)
        val next = shadowOf(screen).nextStartedActivity
        // The fitapp link to group 12 leads to the group detail screen; only the simple class name
        // is compared.
        assertEquals("GroupDetailActivity", next.component!!.shortClassName.substringAfterLast('.'))
    }
}
