/*
 * Checks the in-app review prompt on the progress overview screen, using two Robolectric shadows.
 * One reports Play services as available. The other swaps the review manager factory for Play's
 * FakeReviewManager, which records each activity a review flow is launched over. Each test sets
 * the first-launch timestamp in prefs or leaves it unset, builds the screen, idles the main looper
 * past the prompt's delay, and then reads the recorded list. The list is static and shared across
 * tests, so it is cleared whenever a test instance is created.
 */
package velrato.android.virtuagym.presentation.base

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.os.Looper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.screen.progress.overview.view.ProgressOverviewActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import java.time.Duration

/** The app asks a member who has used it for a while to rate it, through Play's in-app review, on a member's screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RatePromptTest.ShadowPlayServices::class, RatePromptTest.ShadowReviewManagerFactory::class])
class RatePromptTest {

    /** A device with Play services (Robolectric has none). */
    @Implements(GoogleApiAvailability::class)
    class ShadowPlayServices {
        /**
         * Returns success for any context, so every Play services availability check passes.
         */
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    /** The Play Store's review service: Play's own test double, noting the screens it shows the review dialog over. */
    @Implements(ReviewManagerFactory::class)
    class ShadowReviewManagerFactory {
        companion object {
            /**
             * Static, so it outlives each test; it is emptied in the member field's initializer.
             */
            val shownOver = mutableListOf<Activity>()

            @JvmStatic
            @Implementation
            fun create(context: Context): ReviewManager = object : FakeReviewManager(context) {
                // The fake's flow runs first and the activity is recorded after it, so only
                // launched flows are counted.
                override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> =
                    super.launchReviewFlow(activity, info).also { shownOver += activity }
            }
        }
    }

    /**
     * JUnit creates a new test instance for each test, so the shared list is emptied here before
     * every test.
     */
    private val member = LoggedInMember().also { ShadowReviewManagerFactory.shownOver.clear() }

    @After
    fun tearDown() = member.stop()

    /** Resumes the screen and lets the prompt's delay pass. */
    private fun ActivityController<ProgressOverviewActivity>.shown() = apply {
        // Advances the main looper's clock by one second, which runs whatever the screen posted
        // with a delay up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** A member of eight days who has not rated is asked once: the review dialog shows, and after it the app asks no more. */
    @Test
    fun aMemberOfAWeekIsAskedOnce() {
        // First launch set to eight days before now; putLong takes the value first and the key
        // second.
        VelratoAppBase.prefs.putLong(Timestamp.now().plusDays(-8).toMillis(), "app.first_launch")
        val screen = Robolectric.buildActivity(ProgressOverviewActivity::class.java).setup().shown()
        // Exactly one prompt, shown over this very screen.
        assertEquals(listOf<Activity>(screen.get()), ShadowReviewManagerFactory.shownOver)
        // A second pause and resume must not prompt again, so the count has to stay at 1.
        screen.pause().resume().shown()
        assertEquals(1, ShadowReviewManagerFactory.shownOver.size)
    }

    /** A fresh install is not asked yet: its first launch is noted and the remind period starts from it. */
    @Test
    fun aFreshInstallIsNotAskedYet() {
        Robolectric.buildActivity(ProgressOverviewActivity::class.java).setup().shown()
        assertTrue(ShadowReviewManagerFactory.shownOver.isEmpty())
        // No first launch was set, so the app wrote one during setup. A value from the last minute
        // shows it was written in this run.
        assertTrue(VelratoAppBase.prefs.getLong("app.first_launch", 0L) > System.currentTimeMillis() - 60_000)
    }
}
