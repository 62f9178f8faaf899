/*
 * Runs HabitSettingsActivity over two habits stored for user 7: cardio switched on for every day
 * with a goal of 30, and strength switched off for Tuesday and Thursday with a goal of 8. The test
 * waits until the adapter reports both rows, then measures and lays out the RecyclerView by hand
 * so it binds child views that can be read. It checks each row's title and goal wording, that
 * clicking strength's switch persists it as enabled through the presenter's interactor, and that
 * tapping the cardio row starts HabitSettingsDetailActivity with that habit.
 */
package velrato.android.features.habits.presentation.screen.settings.overview.view

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.db.habit.operation.InsertHabits
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Managing the habits: each of this week's habits with its goal; a switch turns one on or off in the database; a row opens its settings. */
@RunWith(RobolectricTestRunner::class)
class HabitSettingsActivityTest {

    /**
     * Polls up to 300 times at 50 ms (about 15 s), draining the main looper between polls; it does
     * not fail on timeout, so the assertions that follow catch a condition that never held.
     */
    private fun settle(until: () -> Boolean) = repeat(300) { if (!until()) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }

    @Test
    fun listsTheHabitsSwitchesOneOnAndOpensAnother() {
        VelratoAppBase.prefs.sharedPreferences.edit().putInt("profile.userid", 7).commit()
        val now = Timestamp.now()
        // The model keeps the remote guid in "name" and the user id in "sortOrder", as the habit table does.
        runBlocking {
            InsertHabits(listOf(
                Habit(null, "habit-cardio", 7, "cardio", true, 30f, Habit.Day.ALL, now, now, now, now, false),
                Habit(null, "habit-strength", 7, "strength", false, 8f, setOf(Habit.Day.TUESDAY, Habit.Day.THURSDAY), now, now, now, now, false)
            )).executeSuspend()
        }
        // setup takes the activity through create, start, resume and visible before the list is
        // read.
        val activity = Robolectric.buildActivity(HabitSettingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        // The adapter's item count is the readiness signal that the habits have loaded.
        settle { list.adapter!!.itemCount == 2 }
        // Laying out by hand gives the RecyclerView a size so it creates and binds rows; the 5000
        // px height leaves room for both.
        list.measure(1080, 5000); list.layout(0, 0, 1080, 5000)
        // Two children means both rows were bound. Cardio's goal wording takes a quantity of 7
        // days with a goal of 30, and strength's takes 2 days with a goal of 8.
        assertEquals(2, list.childCount)
        fun row(i: Int, id: Int) = list.getChildAt(i).findViewById<android.widget.TextView>(id)!!.text.toString()
        // Rows appear in insertion order, cardio first.
        assertEquals(listOf(activity.getString(HabitType.CARDIO.nameResId), activity.getString(HabitType.STRENGTH.nameResId)), listOf(row(0, R.id.habit_title), row(1, R.id.habit_title)))
        // The goal's wording follows the number of days the habit is planned on.
        assertEquals(listOf(activity.resources.getQuantityString(R.plurals.habit_cardio_settings_subtitle, 7, 30),
            activity.resources.getQuantityString(R.plurals.habit_strength_settings_subtitle, 2, 8)), listOf(row(0, R.id.habit_goal), row(1, R.id.habit_goal)))

        // Switching strength on stores it enabled; cardio stays as it was.
        val strengthSwitch = list.getChildAt(1).findViewById<CompoundButton>(R.id.habit_switch)!!
        // Strength was inserted disabled, so its switch starts off.
        assertEquals(false, strengthSwitch.isChecked)
        strengthSwitch.performClick()
        // Reads the current week's habits back from the database through the presenter's
        // interactor, keyed by type.
        fun enabled() = runBlocking { activity.presenter.habitInteractor.getHabits(Timestamp.now()).associate { it.type to it.enabled } }
        // The switch's change is persisted asynchronously, so this waits until the stored value
        // flips.
        settle { enabled()[HabitType.STRENGTH] == true }
        assertEquals(mapOf(HabitType.CARDIO to true, HabitType.STRENGTH to true), enabled())

        // Tapping the cardio row opens that habit's settings.
        list.getChildAt(0).findViewById<View>(R.id.button)!!.performClick()
        // Robolectric records intents passed to startActivity without launching them, and
        // nextStartedActivity returns the first one not yet read.
        val started = shadowOf(activity).nextStartedActivity!!
        assertEquals(HabitSettingsDetailActivity::class.java.name, started.component!!.className)
        // The habit travels in the intent as a Serializable extra, the same key the detail screen
        // reads.
        assertEquals(HabitType.CARDIO, (started.getSerializableExtra("extra_habit") as Habit).type)
    }
}
