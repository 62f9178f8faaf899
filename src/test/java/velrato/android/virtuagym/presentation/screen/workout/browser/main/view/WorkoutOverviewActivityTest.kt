/*
 * Drives the workout browser's add menu item and a workout row, checking which screen each one
 * starts and what ends up stored. browser() sets up the screen with today's flow data and runs the
 * main looper once. Each test then clicks and polls the main looper in 20 ms steps until a started
 * intent shows up or a deadline passes. Stored workouts are read back through the component's
 * interactor or repository, so a test sees the same database the screen writes to.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import rx.Single
import velrato.android.activity_core.domain.db.elralor.actions.InsertPlanAction
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutInteractor
import velrato.android.virtuagym.presentation.screen.workout.detail.view.WorkoutDetailActivity
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorConstructionParameters
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Job: the workout browser creates a new workout of the user's own and opens it in the editor. */
@RunWith(RobolectricTestRunner::class)
class WorkoutOverviewActivityTest {

    /**
     * Picasso's content provider is registered first, so image loading has its context before the
     * screen inflates.
     */
    private fun browser(): WorkoutOverviewActivity {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), WorkoutOverviewActivity::class.java)
            .putExtra("extra_flow_data", WorkoutOverviewActivity.Config(Timestamp.now(), null, null))
        // Idling once after setup runs the work that setup posted to the main thread before the
        // test acts.
        return Robolectric.buildActivity(WorkoutOverviewActivity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun addCreatesTheUsersNewWorkoutAndOpensItInTheEditor() {
        val activity = browser()
        assertTrue(shadowOf(activity).clickMenuItem(R.id.add))

        // The new workout is not ready the moment the menu item is clicked, so the looper keeps
        // being idled until an intent is started, for up to 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        var next: Intent? = null
        while (next == null) {
            check(System.currentTimeMillis() < end) { "the editor did not open" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
            next = shadowOf(activity).nextStartedActivity
        }
        assertEquals(WorkoutEditorActivity::class.java.name, next.component!!.className)
        // The editor's parameters carry the local id of the workout just created. The lookup by
        // that id must find a row (else !! fails), named with the new_workout string and owned by
        // the user.
        val params = next.getSerializableExtra("extra_construction_parameters") as WorkoutEditorConstructionParameters
        val repository = (Injector.component() as FitnessApplicationComponentImpl).instance(ElraLorRepository::class.java, emptyMap())
        val saved = runBlocking { repository.findByLocalIdAsync(params.elraLorLocalId) }!!
        assertEquals(activity.getString(R.string.new_workout), saved.name)
        assertTrue(saved.isMine)
    }

    /** A free user who already has a workout of their own is offered Pro instead of a second one. */
    @Test
    fun aFreeUserWithAWorkoutGetsTheUpgradeOfferInsteadOfASecond() {
        val activity = browser()
        val interactor = activity.presenter.workoutInteractor
        (InsertPlanAction().call(interactor.createWorkout().toBlocking().value()) as Single<*>).toBlocking().value()
        assertFalse(activity.presenter.userDetails.isPro)

        shadowOf(activity).clickMenuItem(R.id.add)
        // There is no intent to wait for here, so the looper is idled for the full 3 seconds. Only
        // then does the test check that a dialog shows, nothing was started and the count is still
        // 1.
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(1, interactor.countWorkouts().toBlocking().value())
    }

    /** A workout shown in the browser opens its detail when tapped. */
    @Test
    fun tappingAWorkoutOpensItsDetail() {
        // The workout is stored before the browser is built, so the browser's first load includes
        // it.
        val interactor = (Injector.component() as FitnessApplicationComponentImpl).instance(WorkoutInteractor::class.java, emptyMap())
        (InsertPlanAction().call(interactor.createWorkout().toBlocking().value()) as Single<*>).toBlocking().value()
        val activity = browser()
        // A workout row: its name and the card that takes the tap.
        fun cards(v: View): List<View> = if (v.id == R.id.card && v.findViewById<View>(R.id.workout_name) != null) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { cards(g.getChildAt(it)) } } ?: emptyList()
        val end = System.currentTimeMillis() + 10_000
        // Rows appear only after the load, so the whole view tree is searched again on each pass.
        while (cards(activity.window.decorView).isEmpty()) {
            check(System.currentTimeMillis() < end) { "no workout shown" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }

        cards(activity.window.decorView).first().performClick()
        var next: Intent? = null
        // This wait shares the deadline set above, so finding the row and opening it get 10
        // seconds together.
        while (next == null) {
            check(System.currentTimeMillis() < end) { "the workout did not open" }
            ShadowLooper.idleMainLooper(); next = shadowOf(activity).nextStartedActivity
        }
        assertEquals(WorkoutDetailActivity::class.java.name, next.component!!.className)
    }
}
