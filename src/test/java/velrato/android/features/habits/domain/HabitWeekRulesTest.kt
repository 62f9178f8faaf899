/*
 * Exercises the habit rules. HabitWeekInteractor.progressOf sums a different field of the done
 * activities for each habit type. HabitDay turns its done, planned and goal amounts into percent
 * progress and a completed flag. HabitWeek counts completed days against the habit's preferred
 * days. Before each test, setUp installs a VelratoAppBase subclass attached to the Robolectric
 * application as the global instance, because formatting a habit's amount reads the app's assets.
 */
package velrato.android.features.habits.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.app.Application
import android.content.Context
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import velrato.android.common.VelratoAppBase
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.conversion.Duration
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitDay
import velrato.android.features.habits.domain.model.habit.HabitWeek
import velrato.android.features.habits.domain.model.habitactivity.HabitActivity
import java.util.concurrent.TimeUnit

/** How done activities count towards a habit's daily goal, and when a day and a week are reached. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HabitWeekRulesTest {

    /** Habits format their amount in the app's language, which reads the app's assets. */
    private class App : VelratoAppBase() {
        /**
         * attachBaseContext is protected, so this opens it up to give the test app the Robolectric
         * application as its base context.
         */
        fun attach(base: Context) = attachBaseContext(base)
    }

    @Before
    fun setUp() {
        // This has to run before any Habit is built, since habits reach the app through this
        // global.
        VelratoAppBase.instance = App().apply { attach(RuntimeEnvironment.getApplication()) }
    }

    /**
     * Builds an enabled habit with id 1, the type string also used as its name, and sortOrder 0;
     * only the type, daily goal and preferred days vary between calls.
     */
    private fun habit(type: String, amount: Float, days: Set<Habit.Day>) = Habit(
        1, type, 0, type, true, amount, days, Timestamp.now(), Timestamp.now(), Timestamp.now(), Timestamp.now(), false
    )

    /**
     * Wraps a done activity in which only steps, duration in minutes and the number of 10-rep
     * strength sets vary; every other field is zero, null or fixed.
     */
    private fun done(type: Type, steps: Int = 0, minutes: Int = 0, sets: Int = 0) = HabitActivity(
        Activity(
            localId = 1, remoteId = null, definitionRemoteId = 1, userId = 1, restPeriodAfterExercise = 30,
            steps = steps, duration = Duration(minutes.toLong(), TimeUnit.MINUTES), isDone = true, kcal = 0,
            speed = Speed(0f, SpeedUnit.KPH), distance = Distance(0f, DistanceUnit.KM),
            planInstanceLocalId = null, planInstanceRemoteId = null, elraLorLocalId = null, elraLorRemoteId = null,
            planDayIndex = null, order = 0, plannedFor = null, modified = Timestamp.now(),
            sets = List(sets) { StrengthSet(10, Weight(0f), SetType.REPS, it) }, setType = SetType.REPS,
            workoutNote = null, personalNote = null, externalActivityId = null, externalOrigin = null,
            linkedToNextInOrder = false, clientId = null, eventId = null, originalActivityInstanceId = null,
            dirty = false, deleted = false, rpe = null, deviceId = null
        ), type, 1f, "2026-12-14"
    )

    @Test
    fun eachHabitCountsItsOwnKindOfWork() {
        // Both activities carry steps, so the steps habit sums across types, while cardio and
        // strength read only activities of their own type.
        val day = listOf(done(Type.CARDIO, steps = 3000, minutes = 20), done(Type.STRENGTH, steps = 500, minutes = 15, sets = 4))
        // 3000 cardio steps + 500 strength steps = 3500.
        assertEquals(3500f, HabitWeekInteractor.progressOf(habit("steps", 10000f, Habit.Day.ALL), day))
        // Only the cardio activity's 20 minutes count; the strength activity's 15 minutes are
        // ignored.
        assertEquals(20f, HabitWeekInteractor.progressOf(habit("cardio", 30f, Habit.Day.ALL), day))
        // Strength counts sets, not minutes: 4 sets, and the goal of 3 does not cap the sum.
        assertEquals(4f, HabitWeekInteractor.progressOf(habit("strength", 3f, Habit.Day.ALL), day))
    }

    @Test
    fun aDayIsReachedAtItsGoalAndProgressStopsAtAHundredPercent() {
        // Done 15 against a goal of 30 leaves the day unfinished at 50 %.
        val day = HabitDay(Timestamp.now(), doneAmount = 15f, plannedAmount = 30f, goalAmount = 30f)
        assertFalse(day.isCompleted())
        assertEquals(50f, day.progress)
        // committedProgress also takes the planned amount into account and reads 100 here, while
        // progress counts only the 15 done.
        assertEquals(100f, day.committedProgress)
        // Reaching the goal exactly counts as completed.
        assertTrue(HabitDay(Timestamp.now(), 30f, 0f, 30f).isCompleted())
        // A zero goal is never completed, even with work done.
        assertFalse(HabitDay(Timestamp.now(), 5f, 0f, 0f).isCompleted())
        // With a zero goal, progress is 0 rather than the result of a division by zero.
        assertEquals(0f, HabitDay(Timestamp.now(), 5f, 0f, 0f).progress)
    }

    @Test
    fun aWeekIsReachedWhenAsManyDaysAreDoneAsThereArePreferredDays() {
        val habit = habit("cardio", 30f, setOf(Habit.Day.MONDAY, Habit.Day.WEDNESDAY, Habit.Day.FRIDAY))
        val start = Timestamp.now().startOfWeek()
        // The first doneDays days of the week meet the 30 goal and the others stop at 10.
        fun week(doneDays: Int) = HabitWeek(habit, (0 until 7).map { HabitDay(start.plusDays(it), if (it < doneDays) 30f else 10f, 0f, 30f) })
        // Three preferred days need three completed days; only the count is compared, since the
        // completed days here are simply the first days of the week.
        assertFalse(week(2).isComplete())
        assertTrue(week(3).isComplete())
    }
}
