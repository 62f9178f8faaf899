/*
 * Opens the fitness progress logging screen for the weight metric, sets the number picker and
 * presses the action button. The first test polls until the activity is finishing. It then expects
 * a single weight row of 81.5 kg for user 7 in the bodymetrics table and a profile weight
 * preference of 81.5. The second test enters 81.5 over a stored 70, pauses and resumes the screen,
 * and expects the picker to still hold 81.5.
 */
package velrato.android.features.progress.presentation.screen.log.view

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.widget.picker.IncrementPicker
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.presentation.screen.progress.log.FitnessProgressLoggingActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Logging a body metric: the app's logging screen stores the entered weight for today and closes. */
@RunWith(RobolectricTestRunner::class)
class ProgressLoggingActivityTest {

    @Test
    fun loggingAWeightStoresItAndClosesTheScreen() {
        // Cast to the application class to reach its database for the later query.
        val app = RuntimeEnvironment.getApplication() as Virtuagym
        VelratoAppBase.prefs.sharedPreferences.edit().putInt("profile.userid", 7).commit()
        val intent = Intent(app, FitnessProgressLoggingActivity::class.java).putExtra("extra_metric_type", "weight")
        val activity = Robolectric.buildActivity(FitnessProgressLoggingActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        activity.findViewById<IncrementPicker>(R.id.number_picker)!!.setValue(81.5f)
        activity.findViewById<View>(R.id.action_button)!!.performClick()
        // The save runs on the database thread, then closes the screen on the main thread.
        repeat(50) { if (!activity.isFinishing) { Thread.sleep(100); ShadowLooper.idleMainLooper() } }

        // use() closes the cursor. A count of 1 shows that one save wrote one row.
        app.database.readableDatabase.rawQuery("select value, unit from bodymetrics where type = 'weight' and user_id = 7", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(81.5f, it.getFloat(0), 0.001f)
            assertEquals("kg", it.getString(1))
        }
        assertTrue(activity.isFinishing)
        assertEquals(81.5f, VelratoAppBase.prefs.sharedPreferences.getFloat("profile.weight", 0f), 0.001f)
    }

    @Test
    fun resumingKeepsTheEnteredValue() {
        val app = RuntimeEnvironment.getApplication() as Virtuagym
        // A stored weight of 70 is what a resume could reload into the picker, so keeping 81.5
        // shows the entered value wins.
        VelratoAppBase.prefs.sharedPreferences.edit().putFloat("profile.weight", 70f).commit()
        val intent = Intent(app, FitnessProgressLoggingActivity::class.java).putExtra("extra_metric_type", "weight")
        val controller = Robolectric.buildActivity(FitnessProgressLoggingActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val picker = controller.get().findViewById<IncrementPicker>(R.id.number_picker)!!
        picker.setValue(81.5f)

        controller.pause().resume()
        // About a second of drains gives anything that resume posts time to run before the check.
        repeat(10) { Thread.sleep(100); ShadowLooper.idleMainLooper() }

        assertEquals(81.5f, picker.inputValue, 0.001f)
    }
}
