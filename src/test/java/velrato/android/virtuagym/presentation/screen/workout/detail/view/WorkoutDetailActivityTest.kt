/*
 * Tests the workout detail screen with the app's real injection component and database.
 * squatWorkout builds a workout of the user's own through WorkoutInteractor and InsertPlanAction,
 * and adds one squat activity on its day 0. Screens are either opened straight from an intent or,
 * in the last test, reached by running HomeActivity, WorkoutOverviewActivity and
 * WorkoutDetailActivity in turn, with each result handed back by hand. Every test sets
 * notification_permission first, and all checks poll the main looper through waitFor or
 * LoggedInMember.await.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.view

import android.app.Activity as AndroidActivity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import velrato.android.common.domain.sync.worker.SyncType
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.virtuagym.insertSquatDefinition
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Job: open a one-day workout and put it on today's plan. */
@RunWith(RobolectricTestRunner::class)
class WorkoutDetailActivityTest {

    /**
     * This is read again on every access, so it always returns whatever component the Injector
     * holds at that moment.
     */
    private val component get() = Injector.component() as FitnessApplicationComponentImpl

    /** The squat exercise (4) as the exercise sync stores it. */
    private fun squatDefinition() {
        // Called by squatWorkout, and again by the last test after its sync, so the exercise that
        // activities with definitionRemoteId 4 point to is stored in both cases.
        insertSquatDefinition("squat.png")
    }

    /** A workout of the user's own with one squat on its single day. */
    private fun squatWorkout(): Long {
        // The definition is inserted before the activity that refers to it.
        squatDefinition()
        val interactor = component.instance(WorkoutInteractor::class.java, emptyMap())
        @Suppress("UNCHECKED_CAST")
        val workout = (InsertPlanAction().call(interactor.createWorkout().toBlocking().value()) as Single<ElraLor>).toBlocking().value()
        runBlocking {
            // planDayIndex 0 and order 0 put the squat first on the workout's single day.
            // planInstanceLocalId is null because the row belongs to the workout itself, and the
            // first test uses exactly this field to tell it apart from the planned copy.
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
        // The local id is what the detail screen's extra_plan_definition_local_id expects.
        return workout.localId!!
    }

    /**
     * A depth-first search that returns view itself if it has the type, or else the first match
     * among its children in child order. It returns null when nothing in the tree matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /**
     * The label is a function, so it is only built when the wait times out.
     */
    private fun waitFor(what: () -> String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for ${what()}" }
            // Each round runs what is due on the main looper and sleeps 20 ms for background work,
            // and check throws after ten seconds.
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    @Test
    fun theWorkoutsSquatIsListedAndTheButtonPlansItForToday() {
        // Picasso gets its context from this content provider, and the screen loads the exercise
        // image through Picasso.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Notifications were already answered, so scheduling asks nothing first.
        VelratoAppBase.prefs.putString("notification_permission", "permanently_denied")
        val workoutId = squatWorkout()
        // Noon of today is passed in millis as the selected date, and the test ends by checking
        // the plan landed on today's day of month.
        val today = Timestamp.now().noon()
        val intent = Intent(RuntimeEnvironment.getApplication(), WorkoutDetailActivity::class.java)
            .putExtra("extra_plan_definition_local_id", workoutId)
            .putExtra("extra_selected_date", today.toMillis())
        val activity = Robolectric.buildActivity(WorkoutDetailActivity::class.java, intent).setup().get()
        val list = find(activity.window.decorView, RecyclerView::class.java)!!
        // The squat's name is read from the subtitle of each activity item. The list equals
        // exactly [Squat] once the single activity has loaded.
        fun squats() = (list.adapter as WorkoutDetailAdapter).items.filterIsInstance<WorkoutDetailActivityItem>().map { it.subtitle }
        waitFor({ "the squat in the list" }) { squats() == listOf("Squat") }

        activity.findViewById<View>(R.id.action_button)!!.performClick()
        // Planning finishes the activity, so isFinishing marks the end of the planning step.
        waitFor({ "the workout to be planned" }) { activity.isFinishing }
        assertEquals(AndroidActivity.RESULT_OK, shadowOf(activity).resultCode)
        // The result carries the plan instance the diary should refresh, and it must match the
        // instance the stored copy points to.
        val planned = shadowOf(activity).resultIntent.getSerializableExtra("extra_diary_modified_data") as DiaryModifiedActivitiesData
        val repository = component.instance(ActivityRepository::class.java, emptyMap())
        // Reads every activity row and keeps those tied to a plan instance. The workout's own
        // squat has none, so exactly one copy, for definition 4, is expected.
        val scheduled = repository.mapQueryToActivities(SqlQueryBuilder().from(ActivityTable.tableName).build()).toBlocking().value()
            .filter { it.planInstanceLocalId != null }
        assertEquals(listOf(4L), scheduled.map { it.definitionRemoteId })
        assertEquals(planned.planInstanceLocalId, scheduled[0].planInstanceLocalId)
        // Date.date is the day of the month, so only that is compared, not the month or the time
        // of day.
        assertEquals(today.toDate().date, scheduled[0].plannedFor!!.toDate().date)
    }

    /** A tap on the button while the workout is still loading does nothing; the workout then shows as before. */
    @Test
    fun aTapBeforeTheWorkoutHasLoadedDoesNothing() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        VelratoAppBase.prefs.putString("notification_permission", "permanently_denied")
        val intent = Intent(RuntimeEnvironment.getApplication(), WorkoutDetailActivity::class.java)
            .putExtra("extra_plan_definition_local_id", squatWorkout())
            .putExtra("extra_selected_date", Timestamp.now().noon().toMillis())
        // Resumed, so the workout is being read, but the main thread has not run since: the tap comes first.
        val activity = Robolectric.buildActivity(WorkoutDetailActivity::class.java, intent).create().start().postCreate(null).resume().get()
        // The tap arrives before the looper has delivered the workout to the screen.
        activity.findViewById<View>(R.id.action_button)!!.performClick()

        val list = find(activity.window.decorView, RecyclerView::class.java)!!
        // Once the looper runs, the workout still loads and lists its activity.
        waitFor({ "the squat in the list" }) { (list.adapter as WorkoutDetailAdapter).items.any { it is WorkoutDetailActivityItem } }
        // Not finishing and no started activity show that the early tap planned nothing and went
        // nowhere.
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * The user's path: the home's workouts, the workout's Start workout, and today's training details
     * (after the first-run tips) listing the club workout's squat; the detail shows its row too.
     */
    @Test
    fun startWorkoutOpensTodaysTrainingDetailsWithTheWorkoutsSquat() {
        // The member is signed in as LoggedInMember.SEED, and is stopped in finally once the
        // default zone is restored.
        val member = LoggedInMember(LoggedInMember.SEED)
        // Saved so that finally can put the default zone back for later tests.
        val zone = TimeZone.getDefault()
        // The home opens the day while the day's noon is ahead: a zone where it is six in the morning now.
        val offset = (30 - ZonedDateTime.now(ZoneOffset.UTC).hour) % 24
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(if (offset > 14) offset - 24 else offset)))
        try {
            VelratoAppBase.prefs.putString("notification_permission", "permanently_denied")
            // Club 101 is made the primary club before the home opens, so the home's sync runs for
            // that club.
            VelratoAppBase.prefs.putLong(101L, "profile.primary_club")
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            // The club's workout (a squat on its one day) as the home's sync on resume stores it.
            val syncs = WorkManager.getInstance(home)
            val end = System.currentTimeMillis() + 30_000
            // Polls the DEFAULT unique sync work for up to 30 seconds, until it exists and every
            // entry has finished, whether it succeeded, failed or was cancelled.
            while (!syncs.getWorkInfosForUniqueWork(SyncType.DEFAULT.type).get().let { it.isNotEmpty() && it.all { w -> w.state.isFinished } }) {
                check(System.currentTimeMillis() < end) { "the sync on resume" }
                ShadowLooper.idleMainLooper(); Thread.sleep(20)
            }
            // The squat definition is stored only once the sync is done.
            squatDefinition()
            // Finds the local id of the synced workout by its name. moveToFirst has to find a row,
            // or getLong throws.
            val workoutId = (RuntimeEnvironment.getApplication() as Virtuagym).database.readableDatabase
                .rawQuery("SELECT _id FROM plan WHERE name = ?", arrayOf("Harbour full body")).use { it.moveToFirst(); it.getLong(0) }
            // The home's navigator is called directly. The intent it started for a result then
            // becomes the overview activity, as the system would create it.
            home.presenter.navigator.openWorkoutOverviewForDay(Timestamp.now(), null)
            val toOverview = shadowOf(home).nextStartedActivityForResult
            val overview = Robolectric.buildActivity(WorkoutOverviewActivity::class.java, toOverview.intent).setup().get()
            // The same is done one level down: the overview's navigator opens the detail, and the
            // intent it started is used to build the detail activity.
            overview.presenter.navigator.openWorkoutDetail(workoutId, Timestamp.now())
            val toDetail = shadowOf(overview).nextStartedActivityForResult
            val detail = Robolectric.buildActivity(WorkoutDetailActivity::class.java, toDetail.intent).setup().get()
            // Collects the text of every TextView under v, depth first, into one list.
            fun texts(v: View): List<String> = (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
                ?: listOfNotNull((v as? TextView)?.text?.toString())
            // The clock moves on, so the list gets its frames.
            member.await("the squat's row in the detail") {
                // Each round moves the looper clock on 100 ms, so the list gets frames and lays
                // out its rows.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); "Squat" in texts(find(detail.window.decorView, RecyclerView::class.java)!!)
            }

            detail.findViewById<View>(R.id.action_button)!!.performClick()
            member.await("the workout to be planned") { detail.isFinishing }
            // Results are handed back by hand, from detail to overview and then from overview to
            // home, the order in which the activity stack would deliver them.
            shadowOf(overview).receiveResult(toDetail.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
            shadowOf(home).receiveResult(toOverview.intent, shadowOf(overview).resultCode, shadowOf(overview).resultIntent)
            // The home then starts the tips screen. TrainingDetailsActivity is built from the
            // intent the tips screen carries as extra_forward_intent, so the tips themselves are
            // skipped.
            val tips = shadowOf(home).nextStartedActivity
            val details = Robolectric.buildActivity(TrainingDetailsActivity::class.java, tips.getParcelableExtra<Intent>("extra_forward_intent")).setup().get()
            member.await("the squat in today's training details: ${details.adapter.items}") {
                // Only the squat may be listed in today's items, which shows the planned copy was
                // made for today.
                details.adapter.items.filterIsInstance<ActivityDiaryDayItem>().map { it.title } == listOf("Squat")
            }
        } finally {
            // Restored in finally, so a failed wait does not leave the changed zone in place for
            // other tests.
            TimeZone.setDefault(zone)
            member.stop()
        }
    }
}
