/*
 * Drives the intake wizard end to end on a real Application with WorkManager. A login sync runs
 * first; then each wizard step is recorded and confirmed with next until the wizard starts another
 * activity. The loading screen is built from that intent and the looper's clock is pushed forward
 * until it finishes. The habit intake then leads to HomeActivity, and the birthday picked in the
 * wizard is read back from user/current. A second test starts the wizard without the sync and
 * checks that the goal step gives way to the level step.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.view

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.sync.worker.SyncType
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity
import velrato.android.virtuagym.presentation.screen.onboarding.birthday.view.BirthdayIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.goal.GoalIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.habit.view.HabitIntakeActivity
import velrato.android.virtuagym.presentation.screen.onboarding.level.view.LevelIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.loading.view.LoadingIntakeActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.time.Duration

/** The member's intake wizard after log in, through the real Application, WorkManager and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: WorkManager and the sync bus are statics that other tests' Applications leave behind.
@Config(instrumentedPackages = ["sandbox.onboarding"])
class FitnessOnboardingActivityTest {

    /**
     * LoggedInMember.SEED is also passed to call() in the first test, so the read-back uses the
     * same member. The process name is set to the app's package name as soon as the test instance
     * is created.
     */
    private val member = LoggedInMember(LoggedInMember.SEED).also {
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().packageName)
    }

    @After
    fun tearDown() = member.stop()

    /** Runs the main looper, its clock moving [step] at a time, until [condition] holds (at most 30 s). */
    private fun waitFor(what: String, step: Duration = Duration.ZERO, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // idleFor moves the looper's clock by step and runs what falls due; with the default
            // of zero, only work already due runs, and delayed messages keep waiting.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
    }

    /**
     * Searches the view tree depth first for the first DatePicker, returning null if there is
     * none.
     */
    private fun datePicker(view: View): DatePicker? = view as? DatePicker
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { datePicker(group.getChildAt(it)) } }

    /** Each step is confirmed with next; the loading screen waits for the sync that sends the answers, then opens the home. */
    @Test
    fun theWizardSavesTheAnswersAndEndsOnTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The member allowed notifications before, so no permission prompt follows the intake.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A SyncWorkerManager bound to the app enqueues the login sync, and the wizard is started
        // only once no default sync is pending.
        val syncs = SyncWorkerManager().apply { context = app }
        syncs.enqueueSync(FitnessSyncWorkerType.LOGIN_SYNC.type)
        waitFor("the login sync") { !syncs.isSyncPending(SyncType.DEFAULT) }

        val wizard = Robolectric.buildActivity(FitnessOnboardingActivity::class.java).setup().get()
        val steps = mutableListOf<String>()
        var next: Intent? = null
        // Each pass runs the looper, records the current breadcrumb fragment's class name, fills
        // in the birthday when needed, taps next and checks for a started intent; the loop ends at
        // the first one.
        while (next == null) {
            // A cap of 12 steps turns a wizard that never ends into a failure listing the steps
            // seen.
            check(steps.size < 12) { "the wizard did not end: $steps" }
            ShadowLooper.idleMainLooper()
            val step = wizard.breadCrumbFragment!!
            steps += step.javaClass.simpleName
            if (step is BirthdayIntakeFragment) {
                // DatePicker counts months from 0, so month 4 is the fifth month, which is why the
                // birthday reads back as "20-05-1991".
                datePicker(step.requireView())!!.updateDate(1991, 4, 20)
            }
            wizard.findViewById<View>(R.id.next_button)!!.performClick()
            ShadowLooper.idleMainLooper()
            next = shadowOf(wizard).nextStartedActivity
        }
        // A club member with a name: no name, goal or level steps; personal info and the coach.
        val expected = listOf("Gender", "Birthday", "Height", "Weight").map { it + "IntakeFragment" } + "MyCoachBreadCrumbFragment"
        assertEquals(expected, steps)
        assertEquals(LoadingIntakeActivity::class.java.name, next!!.component!!.className)

        // The loading screen spins (endless animations) and cycles its subtitles (2 s each) until the sync
        // is done: frames wait for the looper's clock, which is moved on in bounded steps.
        ShadowChoreographer.setPaused(true)
        val loading = Robolectric.buildActivity(LoadingIntakeActivity::class.java, next).setup().get()
        // Each poll moves the clock 500 ms, so a 2 s subtitle advances every four polls until the
        // loading screen finishes.
        waitFor("the end of loading", Duration.ofMillis(500)) { loading.isFinishing }
        // A member without habits gets the default weekly habits; "get started" opens the home.
        val habits = Robolectric.buildActivity(HabitIntakeActivity::class.java, shadowOf(loading).nextStartedActivity).setup().get()
        habits.findViewById<View>(R.id.get_started_button).performClick()
        waitFor("the home screen") { habits.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(habits).nextStartedActivity.component!!.className)
        // The birthday is read back through user/current as the SEED member, so the answer must
        // have reached the member's data and not only the screen.
        val user = JSONObject(member.call(LoggedInMember.SEED, "GET", "user/current")).getJSONObject("result")
        assertEquals("20-05-1991", user.getString("birthday"))
    }

    /**
     * A member without a primary club (not synced yet) gets the goal step; next, tapped before the club's own goals
     * are read, goes on to the level step.
     */
    @Test
    fun nextOnTheGoalStepBeforeTheGoalsAreReadGoesOnToTheLevelStep() {
        // What the sync of a club with goals of its own leaves: the goal step reads them from the database.
        VelratoAppBase.prefs.putBoolean("feature.enable_custom_goals", true)
        // No login sync runs here, so the member has no primary club and the first step holds the
        // name field.
        val wizard = Robolectric.buildActivity(FitnessOnboardingActivity::class.java).setup().get()
        val next = wizard.findViewById<View>(R.id.next_button)!!
        wizard.breadCrumbFragment!!.requireView().findViewById<EditText>(R.id.name)!!.setText("Sam")
        next.performClick()
        // executePendingTransactions switches fragments at once, so the goal step is current
        // before next is tapped again, before it has read the goals from the database.
        wizard.supportFragmentManager.executePendingTransactions()
        assertEquals(GoalIntakeFragment::class.java, wizard.breadCrumbFragment!!.javaClass)

        next.performClick()
        ShadowLooper.idleMainLooper()
        // The second tap must move on even though the goals were never shown.
        assertEquals(LevelIntakeFragment::class.java, wizard.breadCrumbFragment!!.javaClass)
    }
}
