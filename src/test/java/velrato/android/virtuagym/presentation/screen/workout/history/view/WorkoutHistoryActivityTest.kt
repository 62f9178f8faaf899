/*
 * Checks the workout history screen. A planned workout of the member's own must be listed with its
 * done and total counts. Removing all its days through the row's dialogs must leave the history
 * empty and mark its plan instance deleted. plannedWorkout writes the workout, a plan instance and
 * two squats straight to the database. The test then opens the screen, polls with waitFor, lays
 * the list out by hand and drives the dialogs.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.view

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.elralor.actions.InsertPlanAction
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.conversion.Duration
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit

/** Job: the member's workout history lists a planned workout with its progress, and deleting all its days removes it. */
@RunWith(RobolectricTestRunner::class)
class WorkoutHistoryActivityTest {

    /** The member's own workout planned from yesterday for a week, with two squats of which one is done. */
    private fun plannedWorkout() {
        val component = Injector.component() as FitnessApplicationComponentImpl
        val db = (RuntimeEnvironment.getApplication() as Virtuagym).database.writableDatabase
        @Suppress("UNCHECKED_CAST")
        val workout = (InsertPlanAction().call(component.instance(WorkoutInteractor::class.java, emptyMap()).createWorkout().toBlocking().value()) as Single<ElraLor>).toBlocking().value()
        // A plan instance for user 1 running from yesterday to six days ahead, not deleted and
        // marked dirty, on the workout just stored.
        db.execSQL("INSERT INTO plan_instance (local_plan_definition_id, user_id, start_date, end_date, deleted, dirty) VALUES (?, 1, ?, ?, 0, 1)",
            arrayOf<Any>(workout.localId!!, Timestamp.now().plusDays(-1).toMillis(), Timestamp.now().plusDays(6).toMillis()))
        // Takes the highest plan_instance id as the row just inserted.
        val instance = db.rawQuery("SELECT MAX(_id) FROM plan_instance", null).use { it.moveToFirst(); it.getLong(0) }
        // One squat done and one not, both on day 0 of that instance and planned for now, so
        // progress reads 1 of 2.
        for (done in listOf(true, false)) runBlocking {
            ActivityDataMapper.insertActivity(Activity(
                localId = null, remoteId = null, definitionRemoteId = 4, userId = 1, restPeriodAfterExercise = null, steps = 0,
                duration = Duration(60, TimeUnit.SECONDS), isDone = done, kcal = 10, speed = Speed(0f, SpeedUnit.KPH),
                distance = Distance(0f, DistanceUnit.KM), planInstanceLocalId = instance, planInstanceRemoteId = null,
                elraLorLocalId = workout.localId, elraLorRemoteId = null, planDayIndex = 0, order = 0, plannedFor = Timestamp.now(),
                modified = Timestamp.now(), sets = listOf(StrengthSet(10, Weight(20f), SetType.REPS, 0)), setType = SetType.REPS,
                workoutNote = null, personalNote = null, externalActivityId = null, externalOrigin = null, linkedToNextInOrder = false,
                clientId = null, eventId = null, originalActivityInstanceId = null, dirty = false, deleted = false,
                rpe = null, deviceId = null))
        }
    }

    /**
     * Polls every 20 ms, idling the main looper between checks, and fails after 10 seconds naming
     * what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    @Test
    fun plannedWorkoutIsListedWithItsProgressAndDeletingAllDaysRemovesIt() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // User id 1 matches the user_id given to the stored instance and activities.
        VelratoAppBase.prefs.putInt(1, "profile.userid")
        plannedWorkout()
        val activity = Robolectric.buildActivity(WorkoutHistoryActivity::class.java).setup().get()
        waitFor("the workout in the history") { activity.adapter.items.isNotEmpty() }
        // single() fails if the history lists anything other than this one workout.
        val item = activity.adapter.items.single()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.new_workout), item.planName)
        assertEquals(1 to 2, item.doneActivities to item.totalActivities)

        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        // Until it is measured and laid out, the list has no size, and a RecyclerView only creates
        // its row views on layout. Without this, getChildAt(0) would have no row to tap. The list
        // is set to exactly 1080 by 1920 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<View>(R.id.remove_button)!!.performClick()
        // First option: delete all days, then confirm.
        val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Position 0 picks the first option in the dialog's list.
        options.performItemClick(null, 0, 0)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.button_ok)!!.performClick()
        // The history is empty: the list makes way for the no-content view.
        waitFor("the workout to be removed") { list.visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_content)!!.visibility)
        // Counts every plan_instance row still marked not deleted; the only one was this
        // workout's, so 0 must remain.
        val left = (RuntimeEnvironment.getApplication() as Virtuagym).database.readableDatabase
            .rawQuery("SELECT COUNT(*) FROM plan_instance WHERE deleted = 0", null).use { it.moveToFirst(); it.getInt(0) }
        assertEquals(0, left)
    }
}
