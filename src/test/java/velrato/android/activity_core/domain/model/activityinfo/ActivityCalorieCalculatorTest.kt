/*
 * Points the app's static prefs at a Robolectric shared-preferences file, then estimates calories
 * for a default user before and after the physical condition preference changes. The third
 * estimate shows that the condition is read on each call, not when the calculator is built.
 */
package velrato.android.activity_core.domain.model.activityinfo

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.prefs.VelratoPrefs

/** Calories of a logged activity: hours x kg x MET x the user's activity factor, capped at 5000. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityCalorieCalculatorTest {

    @Test
    fun caloriesFollowTheUsersConditionAndAreCapped() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("VirtuaGym.prefs", 0)
        VelratoAppBase.prefs = VelratoPrefs(prefs)
        val calculator = ActivityCalorieCalculator().apply { userDetails = UserDetails() }
        // 0.5 h x 70 x 8 = 280, so the default condition leaves the product as it is.
        assertEquals(280, calculator.estimateCalories(70f, 8f, 1800))
        // 10 h x 100 x 12 = 12000, which is cut to the 5000 cap.
        assertEquals(5000, calculator.estimateCalories(100f, 12f, 36_000))
        // commit() writes synchronously, so the next estimate already sees the new condition.
        prefs.edit().putString("profile.physical_condition", "wheelchair").commit()
        assertEquals(215, calculator.estimateCalories(70f, 8f, 1800))
    }
}
