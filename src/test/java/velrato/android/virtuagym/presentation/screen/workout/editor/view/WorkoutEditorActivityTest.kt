/*
 * Robolectric tests that drive WorkoutEditorActivity against the app's injected component and
 * check what ends up stored. Each test first stores a workout holding one activity, then launches
 * the editor with that workout's local id. It waits until the editor's adapter lists an item, acts
 * on the screen, finishes the activity and reads the workout back through a repository. The await
 * helper pumps the main looper while polling, because the editor loads and saves in the
 * background.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.app.Activity as AndroidActivity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.db.elralor.actions.InsertPlanAction
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.insertSquatDefinition
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutInteractor
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorConstructionParameters
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit

/** Job: edit the member's own workout: its squat day is shown, and the name typed is saved on leaving. */
@RunWith(RobolectricTestRunner::class)
class WorkoutEditorActivityTest {

    private val component get() = Injector.component() as FitnessApplicationComponentImpl

    /** A new workout of the member's own with one squat on its single day. */
    private fun squatWorkout(): Long {
        insertSquatDefinition("squat.png")
        @Suppress("UNCHECKED_CAST")
        val workout = (InsertPlanAction().call(component.instance(WorkoutInteractor::class.java, emptyMap()).createWorkout().toBlocking().value()) as Single<ElraLor>).toBlocking().value()
        runBlocking {
            // planDayIndex 0 and order 0 put this activity first on the workout's only day, and
            // definitionRemoteId 4 is the value the second test expects to see again.
            ActivityDataMapper.insertActivity(Activity(
                localId = null, remoteId = null, definitionRemoteId = 4, userId = 1, restPeriodAfterExercise = null, steps = 0,
                duration = Duration(60, TimeUnit.SECONDS), isDone = false, kcal = 10, speed = Speed(0f, SpeedUnit.KPH),
                distance = Distance(0f, DistanceUnit.KM), planInstanceLocalId = null, planInstanceRemoteId = null,
                elraLorLocalId = workout.localId, elraLorRemoteId = null, planDayIndex = 0, order = 0, plannedFor = null,
                modified = Timestamp.now(), sets = listOf(StrengthSet(10, Weight(20f), SetType.REPS, 0)), setType = SetType.REPS,
                workoutNote = null, personalNote = null, externalActivityId = null, externalOrigin = null, linkedToNextInOrder = false,
                clientId = null, eventId = null, originalActivityInstanceId = null, dirty = false, deleted = false,
                rpe = null, deviceId = null))
        }
        // A null localId here throws, so a workout that was not stored fails the test before the
        // editor starts.
        return workout.localId!!
    }

    /**
     * Fails with the given message if done is still false after the deadline.
     */
    private fun await(what: String, done: () -> Boolean) {
        // Deadline of 10 seconds; at 20 ms per pass that allows roughly 500 polls.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { what }
            // Idling the main looper runs posted callbacks, so results from background work can
            // reach the UI before the next check.
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    private fun editor(workoutId: Long): WorkoutEditorActivity {
        // Set up before the activity is built, so the provider exists when the editor starts.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), WorkoutEditorActivity::class.java)
            .putExtra("extra_construction_parameters", WorkoutEditorConstructionParameters(workoutId, Timestamp.now().noon().toMillis(), null, null))
            .putExtra("extra_is_new_workout", true)
        // setup() drives the activity through create, start and resume.
        val editor = Robolectric.buildActivity(WorkoutEditorActivity::class.java, intent).setup().get()
        // Waiting here means each test starts with the squat already listed, so counts taken later
        // are reliable.
        await("the workout's day did not load") { editor.activityAdapter.itemCount > 0 }
        return editor
    }

    @Test
    fun typedNameIsSavedWhenLeavingTheEditor() {
        val workoutId = squatWorkout()
        val editor = editor(workoutId)

        // Typing into the name field is the only edit; nothing else is changed before leaving.
        editor.findViewById<EditText>(R.id.workout_editor_name)!!.setText("Leg day")
        // The test expects finishing the editor to store the typed name and to set RESULT_OK.
        editor.finish()
        await("the editor did not close") { editor.isFinishing }
        assertEquals(AndroidActivity.RESULT_OK, shadowOf(editor).resultCode)
        // Reads the workout back by the same local id to check that the name was saved.
        assertEquals("Leg day", component.instance(ElraLorRepository::class.java, emptyMap()).findByLocalId(workoutId).toBlocking().value().name)
    }

    /** The add button opens the exercise library; the exercise picked there is added to the day and saved with the workout. */
    @Test
    fun exercisePickedInTheLibraryIsAddedToTheWorkout() {
        val workoutId = squatWorkout()
        val editor = editor(workoutId)
        // Item count before adding, so the later wait can detect one more row.
        val count = editor.activityAdapter.itemCount

        editor.findViewById<View>(R.id.button_add)!!.performClick()
        // The click must have started an activity for result; the shadow records it instead of
        // launching it.
        val browser = shadowOf(editor).nextStartedActivityForResult
        assertEquals(ActivityBrowserActivity::class.java.name, browser.intent.component!!.className)
        // The editor is expected to use request code 31 for the library.
        assertEquals(31, browser.requestCode)
        val picked = Intent().putExtra("extra_activity_browser_result", ActivityBrowserResult(selection = ActivityBrowserResult.Selection(ActivityFlowConfig.Builder().build(), listOf(4L))))
        // Delivers the picked definition id 4 as if the library returned it with RESULT_OK,
        // matched to the request by its intent.
        shadowOf(editor).receiveResult(browser.intent, AndroidActivity.RESULT_OK, picked)
        await("the picked exercise was not added") { editor.activityAdapter.itemCount > count }

        editor.finish()
        await("the editor did not close") { editor.isFinishing }
        val activities = component.instance(ActivityRepository::class.java, emptyMap()).findAllInPlan(workoutId).toBlocking().value()
        // Both the original squat and the picked exercise carry definition id 4, so exactly two
        // activities with that id are expected.
        assertEquals(listOf(4L, 4L), activities.map { it.definitionRemoteId })
    }
}
