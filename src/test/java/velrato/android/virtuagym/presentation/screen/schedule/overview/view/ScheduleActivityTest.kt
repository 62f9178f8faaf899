package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.content.Intent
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
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.view.ScheduleDayFragment
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The club's class schedule, from the server (real Application, injection, backend stand-in). */
@RunWith(RobolectricTestRunner::class)
class ScheduleActivityTest {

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

    private fun get(path: String) = JsonParser.parseString(member.call(LoggedInMember.SEED, "GET", path)).asJsonObject

    /** The member swipes the day pager to the next day with classes: the page lists that day's classes from the server. */
    @Test
    fun showsTheClubsClassesOfADay() {
        val events = get("club/101/event").getAsJsonArray("result").map { it.asJsonObject }
        val day = Timestamp.fromSeconds(events.first { it.get("event_start").asLong > System.currentTimeMillis() / 1000 }.get("event_start").asLong)
        val onThatDay = events.filter { Timestamp.fromSeconds(it.get("event_start").asLong).isSameDay(day) }.map { it.get("event_id").asString }
        val intent = Intent(RuntimeEnvironment.getApplication(), ScheduleActivity::class.java)
            .putExtra("extra_club_id", 101L).putExtra("extra_start_date", Timestamp.now())
        val screen = Robolectric.buildActivity(ScheduleActivity::class.java, intent).setup().get()
        val pager = screen.findViewById<ViewPager2>(R.id.day_pager)!!
        pager.currentItem = screen.dayPagerAdapter.getPositionForDay(day)
        val end = System.currentTimeMillis() + 10_000
        fun shown() = (pager.getCurrentFragment(screen.supportFragmentManager) as ScheduleDayFragment?)
            ?.takeIf { it.isResumed }?.adapter?.items?.filterIsInstance<ScheduleEventItem>()?.map { it.event.eventId }.orEmpty()
        while (shown().isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the classes" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        assertEquals(onThatDay, shown())
    }
}
