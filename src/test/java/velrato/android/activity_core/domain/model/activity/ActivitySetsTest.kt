/*
 * Exercises Activity's own conversions and ActivityDurationCalculator on activities built by the
 * activity helper, which fixes every field but the sets, duration, distance and rest.
 * updateSetType rewrites each set's amount and type at four seconds per rep and marks the activity
 * dirty. calculateDuration sums the sets for strength or takes the stored duration for cardio, and
 * recalculateSpeed derives speed from distance and duration.
 */
package velrato.android.activity_core.domain.model.activity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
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
import java.util.concurrent.TimeUnit

/** The set, duration and speed arithmetic an activity is logged with. */
class ActivitySetsTest {

    /**
     * Every set weighs 20 and starts as reps, and only the amount and position vary.
     */
    private fun set(amount: Int, position: Int) = StrengthSet(amount, Weight(20f), SetType.REPS, position)

    private fun activity(sets: List<StrengthSet>, seconds: Long = 0, km: Float = 0f, rest: Int? = null) = Activity(
        localId = 1, remoteId = null, definitionRemoteId = 7, userId = 1, restPeriodAfterExercise = rest, steps = 0,
        duration = Duration(seconds, TimeUnit.SECONDS), isDone = false, kcal = 0, speed = Speed(0f, SpeedUnit.KPH),
        distance = Distance(km, DistanceUnit.KM), planInstanceLocalId = null, planInstanceRemoteId = null,
        elraLorLocalId = null, elraLorRemoteId = null, planDayIndex = null, order = 0, plannedFor = null,
        modified = Timestamp.fromSeconds(0), sets = sets, setType = SetType.REPS, workoutNote = null,
        personalNote = null, externalActivityId = null, externalOrigin = null, linkedToNextInOrder = false,
        clientId = null, eventId = null, originalActivityInstanceId = null, dirty = false, deleted = false,
        rpe = null, deviceId = null
    )

    @Test
    fun switchingSetTypeConvertsEverySetAtFourSecondsPerRepWithinTheCaps() {
        val activity = activity(listOf(set(10, 0), set(250, 1)))
        activity.updateSetType(SetType.SECONDS)
        // 10 reps x 4 = 40 seconds, and 250 x 4 = 1000, which is capped to 900.
        assertEquals(listOf(40, 900), activity.sets.map { it.amount })
        assertTrue(activity.sets.all { it.setType == SetType.SECONDS })
        assertTrue(activity.dirty)
        activity.updateSetType(SetType.SECONDS)
        // Switching to the type already set changes no amount.
        assertEquals(listOf(40, 900), activity.sets.map { it.amount })
        activity.sets[0].amount = 10
        activity.updateSetType(SetType.REPS)
        // Back to reps the seconds are divided by four: 10 / 4 = 2.5 comes out as 3, not truncated
        // to 2, and 900 / 4 = 225.
        assertEquals(listOf(3, 225), activity.sets.map { it.amount })
    }

    @Test
    fun strengthDurationCountsRepsAtFourSecondsAndSecondsAsTheyAre() {
        val reps = activity(listOf(set(10, 0), set(12, 1)))
        // (10 + 12) reps x 4 seconds = 88.
        assertEquals(88, ActivityDurationCalculator.calculateDuration(reps, Type.STRENGTH, false).totalSeconds)
        reps.updateSetType(SetType.SECONDS)
        reps.sets[0].amount = 30
        reps.sets[1].amount = 45
        // Seconds sets count as they are: 30 + 45 = 75.
        assertEquals(75, ActivityDurationCalculator.calculateDuration(reps, Type.STRENGTH, false).totalSeconds)
    }

    @Test
    fun cardioDurationAddsItsRestOrThirtySecondsWhenNoneIsSet() {
        // With the flag false the stored 600 seconds come back unchanged.
        assertEquals(600, ActivityDurationCalculator.calculateDuration(activity(emptyList(), 600), Type.CARDIO, false).totalSeconds)
        // With the flag true a rest of 0 counts as unset, and 30 seconds are added in its place.
        assertEquals(630, ActivityDurationCalculator.calculateDuration(activity(emptyList(), 600, rest = 0), Type.CARDIO, true).totalSeconds)
        // A set rest of 45 is added as it is.
        assertEquals(645, ActivityDurationCalculator.calculateDuration(activity(emptyList(), 600, rest = 45), Type.CARDIO, true).totalSeconds)
    }

    @Test
    fun speedIsDistancePerHourAndStaysWithoutDuration() {
        val run = activity(emptyList(), seconds = 1800, km = 5f)
        run.recalculateSpeed()
        // 5 km over 1800 s, which is half an hour, gives 10 kph.
        assertEquals(10f, run.speed.value, 0.001f)
        assertTrue(run.dirty)
        val noTime = activity(emptyList(), seconds = 0, km = 5f)
        noTime.recalculateSpeed()
        // With no duration the speed stays 0 and the activity is not marked dirty, so the method
        // leaves the activity untouched instead of dividing by zero.
        assertEquals(0f, noTime.speed.value, 0f)
        assertFalse(noTime.dirty)
    }
}
