/*
 * Checks the squat's history screen against two logged squats, with the signed-in member and the
 * squat definition set up before each test. Each squat is written through ActivityDataMapper, and
 * its local id is read back through ActivityRepository. The screen is opened for the older squat,
 * and the test polls the main looper until the filter dropdown shows text. It then compares the
 * list order, the two adapters' selected positions and the graph labels.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view

import android.content.Intent
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.conversion.Duration
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemStrength
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.insertSquatDefinition
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit

/** Job: the exercise history of the squat: the member's logged squats as graph (oldest first) and list (newest first). */
@RunWith(RobolectricTestRunner::class)
class ActivityHistoryActivityTest {

    /**
     * Runs before each test, so every squat logged afterwards has a member and a definition to
     * belong to.
     */
    @Before
    fun squatInTheLibraryAndSignedInMember() {
        // User id 1 matches the userId = 1 that loggedSquat writes.
        VelratoAppBase.prefs.putInt(1, "profile.userid")
        // This is definition 4, which loggedSquat's definitionRemoteId and the intent's definition
        // extra refer to.
        insertSquatDefinition()
    }

    /** A done squat of one set, logged [daysAgo] days ago; returns its local id. */
    private fun loggedSquat(daysAgo: Int, reps: Int, kg: Float): Long = runBlocking {
        // The activity is inserted first. Its id is then taken from the last row that an
        // unfiltered query over the activity table maps, so the result is only right if that row
        // is the one just inserted.
        ActivityDataMapper.insertActivity(Activity(
            localId = null, remoteId = null, definitionRemoteId = 4, userId = 1, restPeriodAfterExercise = null, steps = 0,
            duration = Duration(60, TimeUnit.SECONDS), isDone = true, kcal = 10, speed = Speed(0f, SpeedUnit.KPH),
            distance = Distance(0f, DistanceUnit.KM), planInstanceLocalId = null, planInstanceRemoteId = null,
            elraLorLocalId = null, elraLorRemoteId = null, planDayIndex = null, order = 0, plannedFor = Timestamp.now().plusDays(-daysAgo),
            modified = Timestamp.now(), sets = listOf(StrengthSet(reps, Weight(kg), SetType.REPS, 0)), setType = SetType.REPS,
            workoutNote = null, personalNote = null, externalActivityId = null, externalOrigin = null, linkedToNextInOrder = false,
            clientId = null, eventId = null, originalActivityInstanceId = null, dirty = false, deleted = false,
            rpe = null, deviceId = null))
        (Injector.component() as FitnessApplicationComponentImpl).instance(ActivityRepository::class.java, emptyMap())
            .mapQueryToActivities(SqlQueryBuilder().from(ActivityTable.tableName).build()).toBlocking().value().last().localId!!
    }

    @Test
    fun historyShowsTheLoggedSquatsWithTheOpenedOneSelected() {
        // The older squat is two days back, at 10 reps of 60 kg.
        val older = loggedSquat(daysAgo = 2, reps = 10, kg = 60f)
        // The newer squat is one day back, at 5 reps of 90 kg, so the two sort differently by date
        // and by value.
        val newer = loggedSquat(daysAgo = 1, reps = 5, kg = 90f)
        // The screen is opened on the older squat, which lets the selection checks tell it apart
        // from the newest.
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityHistoryActivity::class.java)
            .putExtra(ActivityHistoryActivity.EXTRA_ACTIVITY_LOCAL_ID, older)
            .putExtra(ActivityHistoryActivity.EXTRA_ACTIVITY_DEFINITION_ID, 4L)
        // setup() takes the activity through create, start and resume, but the history loads
        // asynchronously after that.
        val activity = Robolectric.buildActivity(ActivityHistoryActivity::class.java, intent).setup().get()
        // The deadline is wall-clock time, ten seconds from now, because the loading does not run
        // on Robolectric's clock alone.
        val end = System.currentTimeMillis() + 10_000
        // The dropdown gets its text only once the history has loaded, so an empty text means the
        // screen is still waiting.
        while (activity.findViewById<TextView>(R.id.dropdown_value)!!.text.isEmpty()) {
            check(System.currentTimeMillis() < end) { "the history did not load" }
            // Each round idles the main looper to deliver posted results, then sleeps 20 ms so
            // background work can progress.
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }

        // The list runs newest first.
        assertEquals(listOf(newer, older), activity.listAdapter.items.map { it.historyItem.activityId })
        // Position 1 in the list is the older squat, the one the screen was opened with.
        assertEquals(1, activity.listAdapter.selectedPosition)
        // The graph runs oldest first, so the same squat sits at position 0 there.
        assertEquals(0, activity.graphAdapter.selectedPosition)
        // The first filter is the estimated one-rep maximum: 10 x 60 kg gives 80, 5 x 90 kg gives 105.
        assertEquals("Strength", activity.findViewById<TextView>(R.id.dropdown_value)!!.text.toString())
        // Labels are read at the adapter's current metric index, oldest first: 80 for the older
        // squat, then 105.
        assertEquals(listOf("80", "105"), activity.graphAdapter.items.map { it.getLabel(activity.graphAdapter.metricIndex) })
        // Every point must use the strength graph item type.
        assert(activity.graphAdapter.items.all { it is ActivityHistoryGraphItemStrength })
    }
}
