/*
 * Opens HabitSettingsDetailActivity with a stored habit passed as the extra_habit Serializable
 * extra, and after the screen finishes, reads back what the repository holds for that type in the
 * current week. Picking a new daily goal in the increment picker updates the label, and finishing
 * stores the new amount with the preferred days kept and the habit switched on. Finishing a steps
 * habit without changes leaves it stored disabled, and its preferred-days section is hidden. logIn
 * puts user 7 into prefs before each test, matching the sortOrder of the inserted habits.
 */
package velrato.android.features.habits.presentation.screen.settings.detail.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.dialog.increment.IncrementPickerDialog
import velrato.android.features.habits.domain.db.habit.HabitRepository
import velrato.android.features.habits.domain.db.habit.operation.InsertHabits
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A habit's settings: a new daily goal picked is saved (switched on) when leaving; leaving unchanged saves nothing; steps have no days to pick. */
@RunWith(RobolectricTestRunner::class)
class HabitSettingsDetailActivityTest {

    private val now = Timestamp.now()

    @Before
    fun logIn() {
        VelratoAppBase.prefs.sharedPreferences.edit().putInt("profile.userid", 7).commit()
    }

    /**
     * setup takes the activity through create, start, resume and visible, so its views and
     * presenter exist on return.
     */
    private fun open(habit: Habit) = Robolectric.buildActivity(HabitSettingsDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), HabitSettingsDetailActivity::class.java).putExtra("extra_habit", habit)).setup().get()

    /**
     * Drains the main looper first so that work posted on finishing has run, then queries with the
     * presenter's own userDetails so the lookup uses the same user as the screen.
     */
    private fun stored(activity: HabitSettingsDetailActivity, type: HabitType): Habit? {
        ShadowLooper.idleMainLooper()
        return HabitRepository().apply { userDetails = activity.presenter.habitFactory.userDetails }.let { runBlocking { it.findByTypeInWeek(Timestamp.now(), type) } }
    }

    @Test
    fun aNewDailyGoalIsSavedOnLeaving() {
        val days = setOf(Habit.Day.MONDAY, Habit.Day.WEDNESDAY, Habit.Day.SATURDAY)
        val cardio = Habit(null, "habit-cardio", 7, "cardio", false, 30f, days, now, now, now, now, false)
        runBlocking { InsertHabits(listOf(cardio)).executeSuspend() }
        val activity = open(cardio)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.preferred_days)!!.visibility)

        // Tapping the goal row opens an IncrementPickerDialog, which is fetched as the most recent
        // dialog shown.
        activity.findViewById<View>(R.id.dialy_goal_holder)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as IncrementPickerDialog
        picker.incrementPicker.setValue(45f)
        picker.findViewById<View>(R.id.button_ok)!!.performClick()
        // The label starts with the picked number followed by a space, before the unit text.
        assertTrue(activity.findViewById<TextView>(R.id.daily_goal_value)!!.text.startsWith("45 "))

        activity.finish()
        // Polls up to 300 times at 50 ms (about 15 s), draining the main looper between polls, and
        // stops sleeping once isFinishing is true.
        repeat(300) { if (!activity.isFinishing) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertTrue(activity.isFinishing)
        val saved = stored(activity, HabitType.CARDIO)!!
        assertEquals(45f, saved.amount)
        assertEquals(days, saved.preferredDays)
        // The habit was inserted with enabled false, so saving a changed goal also switches it on.
        assertTrue(saved.enabled)
    }

    @Test
    fun stepsHaveNoDaysAndLeavingUnchangedSavesNothing() {
        val steps = Habit(null, "habit-steps", 7, "steps", false, 10000f, Habit.Day.ALL, now, now, now, now, false)
        runBlocking { InsertHabits(listOf(steps)).executeSuspend() }
        val activity = open(steps)
        // A steps habit has no preferred days to pick.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.preferred_days)!!.visibility)

        activity.finish()
        assertTrue(activity.isFinishing)
        // Nothing changed, so the habit is still stored disabled, as it was inserted.
        assertEquals(false, stored(activity, HabitType.STEPS)!!.enabled)
    }
}
