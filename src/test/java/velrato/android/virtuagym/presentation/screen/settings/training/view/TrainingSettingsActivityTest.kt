/*
 * Checks that one click on the repetition ticker switch of the training settings screen turns it
 * off and writes false under sound.repticker in VelratoAppBase.prefs.
 */
package velrato.android.virtuagym.presentation.screen.settings.training.view

import android.widget.CompoundButton
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Job: training settings; a sound toggle is stored in the app's preferences. */
@RunWith(RobolectricTestRunner::class)
class TrainingSettingsActivityTest {

    /**
     * Assumes the ticker starts on, so a single click turns it off.
     */
    @Test
    fun turningOffTheRepTickerIsSaved() {
        val activity = Robolectric.buildActivity(TrainingSettingsActivity::class.java).setup().get()
        val ticker = activity.findViewById<CompoundButton>(R.id.settings_checkbox_audio_repetition_ticker)!!
        ticker.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(ticker.isChecked)
        // The default true makes a missing key fail, so only a stored false passes.
        assertFalse(VelratoAppBase.prefs.getBoolean("sound.repticker", true))
    }
}
