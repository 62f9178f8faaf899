/*
 * Robolectric tests of the activity detail screen against the app's real database. Before each
 * test a squat definition is inserted; a test then logs a finished squat through the data mapper
 * and opens the detail screen with intent extras. It keeps idling the main looper until the
 * presenter's data is ready, then acts on the presenter or the views. The result is checked by
 * saving the handed-back editable data with the save interactor and reading the activity back
 * through the repository. The component, repository and interactor all come from the injector, and
 * the definition must be inserted before any activity or screen refers to it.
 */
package velrato.android.virtuagym.presentation.screen.activity.detail.view

import android.app.Activity as AndroidActivity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.ui.activity.domain.model.activity.ActivityEditableDataSaveInteractor
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter.InputFieldType
import velrato.android.virtuagym.insertSquatDefinition
import velrato.android.virtuagym.presentation.screen.activity.editor.view.ActivityEditorActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit

/** Job: log one activity with sets: the detail screen loads the logged squat, hands back the edited sets, and they are saved. */
@RunWith(RobolectricTestRunner::class)
class ActivityDetailActivityTest {

    /**
     * A getter, so each use reads the injector's current component again; the cast to the concrete
     * component throws ClassCastException if a different component is installed.
     */
    private val component get() = Injector.component() as FitnessApplicationComponentImpl

    /** The squat of the exercise library, as the definition sync stores it. */
    @Before
    fun squatInTheLibrary() {
        // The logged activity and the intents both refer to definition remote id 4, so the
        // definition is inserted before each test, ahead of any of them.
        insertSquatDefinition()
    }

    /**
     * runBlocking makes the insert finish before the query reads the table back, so the returned
     * id belongs to a stored row.
     */
    private fun loggedSquat(): Long = runBlocking {
        // localId is null so the database assigns one. The single strength set of 10 at weight 20,
        // order 0, is the set the first test later expects as [10].
        ActivityDataMapper.insertActivity(Activity(
            localId = null, remoteId = null, definitionRemoteId = 4, userId = 1, restPeriodAfterExercise = null, steps = 0,
            duration = Duration(60, TimeUnit.SECONDS), isDone = true, kcal = 10, speed = Speed(0f, SpeedUnit.KPH),
            distance = Distance(0f, DistanceUnit.KM), planInstanceLocalId = null, planInstanceRemoteId = null,
            elraLorLocalId = null, elraLorRemoteId = null, planDayIndex = null, order = 0, plannedFor = Timestamp.now(),
            modified = Timestamp.now(), sets = listOf(StrengthSet(10, Weight(20f), SetType.REPS, 0)), setType = SetType.REPS,
            workoutNote = null, personalNote = null, externalActivityId = null, externalOrigin = null, linkedToNextInOrder = false,
            clientId = null, eventId = null, originalActivityInstanceId = null, dirty = false, deleted = false,
            rpe = null, deviceId = null))
        // Reads every row of the activity table and takes the last one's localId. This relies on
        // the new row coming last in query order, and !! throws if that row has no id.
        repository().mapQueryToActivities(SqlQueryBuilder().from(ActivityTable.tableName).build()).toBlocking().value().last().localId!!
    }

    /**
     * Looked up from the component on every call rather than kept in a field.
     */
    private fun repository() = component.instance(ActivityRepository::class.java, emptyMap())

    /** The detail screen of the logged activity, once it has loaded. */
    private fun detailOf(localId: Long): ActivityDetailActivity {
        // The extras carry the logged activity's local id and the same definition id 4. A default
        // flow config is built because the screen reads one from the intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity::class.java)
            .putExtra("extra_activity_local_id", localId)
            .putExtra("extra_activity_definition_remote_id", 4L)
            .putExtra("extra_activity_flow_config", ActivityFlowConfig.Builder().build())
        // setup() runs create, start and resume, but the activity data loads asynchronously, so
        // the loop below waits for it.
        val activity = Robolectric.buildActivity(ActivityDetailActivity::class.java, intent).setup().get()
        // A 10-second deadline. Each pass idles the main looper to deliver posted results and
        // sleeps 20 ms to let background work run. check throws IllegalStateException and reports
        // whether the screen had already closed itself.
        val end = System.currentTimeMillis() + 10_000
        while (!activity.presenter.isActivityEditableDataInitialized()) {
            check(System.currentTimeMillis() < end) { "the logged activity did not load; closed: ${activity.isFinishing}" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun editedSetsOfALoggedActivityAreHandedBackAndSaved() {
        val localId = loggedSquat()
        val activity = detailOf(localId)
        // The presenter's editable data must still hold only the one logged set of 10 before the
        // edit.
        assertEquals(listOf(10), activity.presenter.activityEditableData.sets.map { it.amount })
        // The set is added straight into the presenter's list rather than through the UI. Its
        // order of 1 follows the existing set's 0.
        activity.presenter.activityEditableData.sets.add(StrengthSet(8, Weight(25f), SetType.REPS, 1))

        // The action button ends the screen with a result. The shadow exposes the result code and
        // the intent carrying the edited data.
        activity.findViewById<View>(R.id.action_button)!!.performClick()
        assertEquals(AndroidActivity.RESULT_OK, shadowOf(activity).resultCode)
        val edited = shadowOf(activity).resultIntent.getSerializableExtra("extra_editable_data") as ActivityEditableData
        val saver = component.instance(ActivityEditableDataSaveInteractor::class.java, emptyMap())
        // The save is expected to report a count of 1. Reading by the same local id then must
        // return both sets in order, 10 then 8.
        assertEquals(1, saver.saveEditableDataAsCountSingle(edited).toBlocking().value())
        val saved = runBlocking { repository().findByLocalIdAsync(localId) }!!
        assertEquals(listOf(10, 8), saved.sets.map { it.amount })
    }

    /** The editor opened on the rest with no set (position -1) edits the rest after the whole exercise; it is handed back and saved. */
    @Test
    fun theRestAfterTheWholeExerciseIsPickedInTheEditorAndSaved() {
        val localId = loggedSquat()
        val activity = detailOf(localId)
        // Position -1 opens the rest editor for the whole exercise. The start request is recorded
        // by the shadow rather than launched.
        activity.showInputField(InputFieldType.REST, -1, activity.presenter.activityEditableData)
        // nextStartedActivity removes the recorded intent from the queue, and the editor is built
        // from it.
        val editor = Robolectric.buildActivity(ActivityEditorActivity::class.java, shadowOf(activity).nextStartedActivity!!).setup().get()
        val sheet = editor.restSelectionFragment.requireView()
        // One forward tap, then OK. finish() closes the editor so its result intent can be read
        // from its shadow.
        sheet.findViewById<View>(R.id.arrow_forward).performClick()
        sheet.findViewById<View>(R.id.ok_button).performClick()
        editor.finish()

        val edited = shadowOf(editor).resultIntent.getSerializableExtra("extra_editable_data") as ActivityEditableData
        val saver = component.instance(ActivityEditableDataSaveInteractor::class.java, emptyMap())
        assertEquals(1, saver.saveEditableDataAsCountSingle(edited).toBlocking().value())
        // The test expects the stored rest after the exercise to be 5 after a single forward step.
        assertEquals(5, runBlocking { repository().findByLocalIdAsync(localId) }!!.restPeriodAfterExercise)
    }

    /** The first log of an exercise never done: the detail's "add set" row opens the set editor, and the new activity is stored with its sets. */
    @Test
    fun firstLogOfAnExerciseAddsASetAndIsStored() {
        // Picasso gets its context from this provider, so the provider is set up before the screen
        // is built.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // There is no local id extra, so the screen opens for a new log of definition 4 instead of
        // a stored activity.
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity::class.java)
            .putExtra("extra_activity_definition_remote_id", 4L)
            .putExtra("extra_activity_flow_config", ActivityFlowConfig.Builder().build())
        val activity = Robolectric.buildActivity(ActivityDetailActivity::class.java, intent).setup().get()
        // Same 10-second polling as detailOf, but it waits for the set rows to be drawn because
        // there is no stored activity to wait on.
        val end = System.currentTimeMillis() + 10_000
        val sets = activity.findViewById<ViewGroup>(R.id.strength_data_collection)!!
        while (sets.childCount == 0) {
            check(System.currentTimeMillis() < end) { "the exercise did not load" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        // The last child of the set list is the add-set row.
        sets.getChildAt(sets.childCount - 1).performClick()
        // The add-set tap starts the editor with the editable data already holding one set more
        // than the presenter's data.
        val editor = shadowOf(activity).nextStartedActivity!!
        assertEquals(ActivityEditorActivity::class.java.name, editor.component!!.className)
        val edited = editor.getSerializableExtra("extra_editable_data") as ActivityEditableData
        assertEquals(activity.presenter.activityEditableData.sets.size + 1, edited.sets.size)

        val saver = component.instance(ActivityEditableDataSaveInteractor::class.java, emptyMap())
        // Saved as a new activity on today with the active user's weight. Nothing is logged
        // beforehand in this test.
        runBlocking { saver.saveAsNewActivityOnDay(edited, Timestamp.now(), activity.presenter.userDetails.getActiveUserWeight(), null) }
        // single() throws unless the table holds exactly one activity, the one just saved.
        val stored = repository().mapQueryToActivities(SqlQueryBuilder().from(ActivityTable.tableName).build()).toBlocking().value().single()
        assertEquals(edited.sets.map { it.amount }, stored.sets.map { it.amount })
    }
}
