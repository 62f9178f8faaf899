/*
 * Tests the schedule overview and its booking flow against the seeded backend, with a member and
 * club 101 stored before any screen opens. Some tests first run the real login sync through
 * WorkManager so the club and its features are in place. Each test opens the schedule on one day
 * by moving the pager, waits for that page's class items, and then compares them with the server's
 * event list or follows a class into its detail, the reminder alarms and their notification.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.app.Application
import android.content.Intent
import android.app.AlarmManager
import android.app.NotificationManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import velrato.android.common.domain.sync.worker.SyncType
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.domain.extensions.getCurrentFragment
import velrato.android.virtuagym.domain.reminder.AlarmReceiver
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.view.ScheduleDayFragment
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The club's class schedule, from the server (real Application, injection, backend stand-in). */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: WorkManager and the sync bus are statics that other tests' Applications leave behind.
@Config(instrumentedPackages = ["sandbox.schedule"])
class ScheduleActivityTest {

    /**
     * The preferences are written when the field is set up, before any activity of the test is
     * built.
     */
    private val member = LoggedInMember(LoggedInMember.SEED).also {
        VelratoAppBase.prefs.apply {
            putLong(101L, "profile.primary_club")
            putString("profile.clubs", "101")
            // What the club sync stores for this club (its features enable the schedule's day view).
            putBoolean("feature.enable_schedule_day_view", true)
        }
    }

    @After
    fun tearDown() = member.stop()

    /**
     * Every server read is made as the seeded member and parsed as a JSON object.
     */
    private fun get(path: String) = JsonParser.parseString(member.call(LoggedInMember.SEED, "GET", path)).asJsonObject

    /**
     * Same loop as in the detail test: ten seconds of wall time, 200 ms of looper time per round
     * and a short sleep between rounds.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /** The app after the login sync, which brings the club and its features. */
    private fun loginSynced(): Application {
        val app = RuntimeEnvironment.getApplication()
        // Gives the test process the app's package name, as the app's main process has on a
        // device.
        ShadowApplication.setProcessName(app.packageName)
        val syncs = SyncWorkerManager().apply { context = app }
        syncs.enqueueSync(FitnessSyncWorkerType.LOGIN_SYNC.type)
        // Done once the default sync type has nothing pending.
        waitFor("the login sync (the club and its features)") { !syncs.isSyncPending(SyncType.DEFAULT) }
        return app
    }

    /** Opens the schedule on [day] (the day pager swiped to it) and waits for its classes. */
    private fun openDay(day: Timestamp): Pair<ScheduleActivity, List<ScheduleEventItem>> {
        // The schedule starts on today; the pager is then moved to the wanted day.
        val intent = Intent(RuntimeEnvironment.getApplication(), ScheduleActivity::class.java)
            .putExtra("extra_club_id", 101L).putExtra("extra_start_date", Timestamp.now())
        val screen = Robolectric.buildActivity(ScheduleActivity::class.java, intent).setup().get()
        val pager = screen.findViewById<ViewPager2>(R.id.day_pager)!!
        pager.currentItem = screen.dayPagerAdapter.getPositionForDay(day)
        // Only a resumed page counts, and a missing page or adapter counts as no items, so waitFor
        // keeps idling until the day's list is live.
        fun shown() = (pager.getCurrentFragment(screen.supportFragmentManager) as ScheduleDayFragment?)
            ?.takeIf { it.isResumed }?.adapter?.items?.filterIsInstance<ScheduleEventItem>().orEmpty()
        waitFor("the classes") { shown().isNotEmpty() }
        return screen to shown()
    }

    /** The member swipes the day pager to the next day with classes: the page lists that day's classes from the server. */
    @Test
    fun showsTheClubsClassesOfADay() {
        val events = get("club/101/event").getAsJsonArray("result").map { it.asJsonObject }
        // The day of the first event in the server's list that has not started yet.
        val day = Timestamp.fromSeconds(events.first { it.get("event_start").asLong > System.currentTimeMillis() / 1000 }.get("event_start").asLong)
        val onThatDay = events.filter { Timestamp.fromSeconds(it.get("event_start").asLong).isSameDay(day) }.map { it.get("event_id").asString }
        // Same guids in the same order as the server's events of that day.
        assertEquals(onThatDay, openDay(day).second.map { it.event.eventId })
    }

    /**
     * A class opened from the list is booked on its detail: it shows booked, the booked classes are synced and
     * the class's reminder alarm is set; cancelled, it says which class on which day.
     */
    @Test
    fun aClassBookedFromTheListShowsBookedAndSetsItsReminder() {
        val app = loginSynced()
        val yoga = get("club/101/event").getAsJsonArray("result").map { it.asJsonObject }
            .first { it.get("service_name").asString == "Yoga" && it.get("event_start").asLong > System.currentTimeMillis() / 1000 + 86400 }
        val (screen, items) = openDay(Timestamp.fromSeconds(yoga.get("event_start").asLong))
        screen.presenter.openEventDetail(items.first { it.event.eventId == yoga.get("event_id").asString })
        // The detail is built from the intent the schedule started, as if the member had tapped
        // the class.
        val detail = Robolectric.buildActivity(ScheduleEventDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val action = detail.findViewById<Button>(R.id.action_button)!!
        val state = detail.findViewById<TextView>(R.id.event_state)!!
        waitFor("the Book button") { action.visibility == View.VISIBLE && action.text == detail.getString(R.string.book) }
        action.performClick()
        waitFor("booked") { state.text == detail.getString(R.string.booked) }
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Found by the alarm type extra on the intent saved in the alarm's pending intent; the
        // same number is the notification id read in the next test.
        waitFor("the reminder") { alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.getIntExtra("alarm_type", 0) == 192673 } }

        waitFor("the Cancel button") { action.text == detail.getString(R.string.cancel) }
        action.performClick()
        val reasons = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        reasons.performItemClick(reasons.getChildAt(0), 0, 0)
        // Only the start is matched, since the rest names the class's day.
        waitFor("cancelled") { state.text.startsWith("Cancelled Yoga on ") }
    }

    /**
     * The reminder of a booked class, when it goes off, sets the reminder of the member's next booked class;
     * that one's notification opens the next class.
     */
    @Test
    fun aClassReminderSetsTheReminderOfTheNextBookedClass() {
        val app = loginSynced()
        // The first two classes more than a day ahead, in the server's order.
        val (first, second) = get("club/101/event").getAsJsonArray("result").map { it.asJsonObject }
            .filter { it.get("event_start").asLong > System.currentTimeMillis() / 1000 + 86400 }.take(2).map { it.get("event_id").asString }
        // The later class was booked at the desk; the member books the earlier one in the app.
        member.call(LoggedInMember.SEED, "PUT", "club/101/event/$second/join")
        val detail = Robolectric.buildActivity(ScheduleEventDetailActivity::class.java, Intent(app, ScheduleEventDetailActivity::class.java)
            .putExtra("extra_event_id", first).putExtra("extra_club_id", 101L)).setup().get()
        val action = detail.findViewById<Button>(R.id.action_button)!!
        waitFor("the Book button") { action.visibility == View.VISIBLE && action.text == detail.getString(R.string.book) }
        action.performClick()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // The saved intent of the reminder alarm for one class guid, or null if none is set.
        fun reminderOf(guid: String) = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }
            .firstOrNull { it.getIntExtra("alarm_type", 0) == 192673 && it.getStringExtra("event_guid") == guid }
        waitFor("the first class's reminder") { reminderOf(first) != null }

        // Fires the first reminder by hand, as AlarmManager would.
        AlarmReceiver().onReceive(app, reminderOf(first)!!)
        // The second reminder must exist only now, because the first one going off set it; firing
        // it posts the notification read next.
        AlarmReceiver().onReceive(app, checkNotNull(reminderOf(second)) { "no reminder for the next booked class" })
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(192673)
        // The tapped notification carries the intent to open, which must point at the second
        // class.
        val tapped = shadowOf(notification.contentIntent).savedIntent.getParcelableExtra<Intent>("extra_target_intent")!!
        assertEquals(second, tapped.getStringExtra("extra_event_id"))
    }
}
