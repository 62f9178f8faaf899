package velrato.android.virtuagym.presentation.screen.workout.detail.view

import android.app.Activity as AndroidActivity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.elralor.actions.InsertPlanAction
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.conversion.Duration
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit

/** Job: open a one-day workout and put it on today's plan. */
@RunWith(RobolectricTestRunner::class)
class WorkoutDetailActivityTest {

    private val component get() = Injector.component() as FitnessApplicationComponentImpl

    /** A workout of the user's own with one squat on its single day. */
    private fun squatWorkout(): Long {
        (RuntimeEnvironment.getApplication() as Virtuagym).database.writableDatabase.execSQL(
            "INSERT INTO activitydef (actdefid, url_id, ord, modified, name, name_safe, description, activitytype, content_type, difficulty, pro, met, " +
                "club_id, search, usesweights, readonly, gps, hasdistance, is_class, def_duration, addable, def_set_type, deleted, thumbnail) " +
                "VALUES (4, 'squat', 4, 0, 'Squat', 'squat', 'Lower the hips.', 1, 0, 1, 0, 5.0, 0, 'squat legs', 1, 0, 0, 0, 0, 60, 1, 0, 0, 'squat.png')")
        val interactor = component.instance(WorkoutInteractor::class.java, emptyMap())
        @Suppress("UNCHECKED_CAST")
        val workout = (InsertPlanAction().call(interactor.createWorkout().toBlocking().value()) as Single<ElraLor>).toBlocking().value()
        runBlocking {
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
        return workout.localId!!
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun theWorkoutsSquatIsListedAndTheButtonPlansItForToday() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Notifications were already answered, so scheduling asks nothing first.
        VelratoAppBase.prefs.putString("notification_permission", "permanently_denied")
        val workoutId = squatWorkout()
        val today = Timestamp.now().noon()
        val intent = Intent(RuntimeEnvironment.getApplication(), WorkoutDetailActivity::class.java)
            .putExtra("extra_plan_definition_local_id", workoutId)
            .putExtra("extra_selected_date", today.toMillis())
        val activity = Robolectric.buildActivity(WorkoutDetailActivity::class.java, intent).setup().get()
        fun waitFor(what: () -> String, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out waiting for ${what()}" }
                ShadowLooper.idleMainLooper(); Thread.sleep(20)
            }
        }
        val list = find(activity.window.decorView, RecyclerView::class.java)!!
        fun squats() = (list.adapter as WorkoutDetailAdapter).items.filterIsInstance<WorkoutDetailActivityItem>().map { it.subtitle }
        waitFor({ "the squat in the list" }) { squats() == listOf("Squat") }

        activity.findViewById<View>(R.id.action_button)!!.performClick()
        waitFor({ "the workout to be planned" }) { activity.isFinishing }
        assertEquals(AndroidActivity.RESULT_OK, shadowOf(activity).resultCode)
        val planned = shadowOf(activity).resultIntent.getSerializableExtra("extra_diary_modified_data") as DiaryModifiedActivitiesData
        val repository = component.instance(ActivityRepository::class.java, emptyMap())
        val scheduled = repository.mapQueryToActivities(SqlQueryBuilder().from(ActivityTable.tableName).build()).toBlocking().value()
            .filter { it.planInstanceLocalId != null }
        assertEquals(listOf(4L), scheduled.map { it.definitionRemoteId })
        assertEquals(planned.planInstanceLocalId, scheduled[0].planInstanceLocalId)
        assertEquals(today.toDate().date, scheduled[0].plannedFor!!.toDate().date)
    }
}
