/*
 * Runs under a plain Application, without the app's injection, and wires FoodAppNavigator by hand.
 * The navigator gets a bare activity and an ExternalActionHandler that uses the same activity as
 * its context. The test registers the food tracker's launcher activity with Robolectric's package
 * manager, opens the food app and checks that the started intent names that component.
 */
package velrato.android.virtuagym.presentation.navigation

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import velrato.android.common.presentation.navigation.ExternalActionHandler

/** Logging food hands over to the separate food-tracker app (its store listing when missing: ExternalActionHandlerTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FoodAppNavigatorTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The labelled this is needed to pick the test's activity rather than the navigator's own
     * property.
     */
    private val navigator = FoodAppNavigator().apply {
        activity = this@FoodAppNavigatorTest.activity
        externalActionHandler = ExternalActionHandler().apply { context = this@FoodAppNavigatorTest.activity }
    }

    @Test
    fun launchesTheInstalledFoodTracker() {
        val food = ComponentName("velrato.virtuagym.foodtracker", "velrato.virtuagym.foodtracker.Main")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(food)
            // A MAIN/LAUNCHER filter lets the package manager resolve this component as the
            // package's launch activity.
            addIntentFilterForActivity(food, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        navigator.openFoodApp()
        assertEquals(food, shadowOf(activity).nextStartedActivity.component)
    }
}
