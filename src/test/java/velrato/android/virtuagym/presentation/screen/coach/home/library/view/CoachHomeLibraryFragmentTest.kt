/*
 * Verifies where the library tab's two cards lead. open selects tab index 2, clicks a button
 * inside a card and returns the class name of the activity the home started. The test calls it
 * twice on the same home, so each call must consume its started intent before the next wait.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.library.view

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity
import velrato.android.virtuagym.presentation.screen.coach.CoachAtHome
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The coach home's library tab: its activity library and club workouts cards open the activity browser and the workouts. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.coachlibrary"])
class CoachHomeLibraryFragmentTest {

    private val at = CoachAtHome()

    @After
    fun tearDown() = at.stop()

    private fun open(card: Int, button: Int): String {
        at.home.selectTab(2)
        ShadowLooper.idleMainLooper()
        at.home.navigationItems[2].fragment.requireView().findViewById<View>(card)!!.findViewById<View>(button)!!.performClick()
        at.coach.await("the library screen") { shadowOf(at.home).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the shadow's queue, unlike the peek used
        // while waiting. The second call's wait therefore sees only the new start.
        return shadowOf(at.home).nextStartedActivity.component!!.className
    }

    @Test
    fun theLibraryCardsOpenTheActivityLibraryAndTheClubWorkouts() {
        // The activities card listens on its card view, while the workouts card listens on its top
        // button.
        assertEquals(ActivityBrowserActivity::class.java.name, open(R.id.activities_card, R.id.card))
        assertEquals(WorkoutOverviewActivity::class.java.name, open(R.id.club_workouts_card, R.id.top_button)) // its "show all"
    }
}
