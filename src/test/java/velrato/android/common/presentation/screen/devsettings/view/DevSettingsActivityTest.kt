/*
 * Sets up the developer settings activity, turns on its test-backend switch and checks that a
 * newly created CertificateTransparencyProvider then reports useTest().
 */
package velrato.android.common.presentation.screen.devsettings.view

import android.widget.CompoundButton
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import velrato.android.common.data.api.CertificateTransparencyProvider
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@RunWith(RobolectricTestRunner::class)
class DevSettingsActivityTest {

    /** Job: developer settings; switching to the test backend is what the network clients then use. */
    @Test
    fun switchingToTestBackendIsUsedByTheClients() {
        val activity = Robolectric.buildActivity(DevSettingsActivity::class.java).setup().get()
        // A new provider is created for each check, so the second check reads the stored setting
        // rather than state kept in an earlier instance.
        assertFalse(CertificateTransparencyProvider().useTest())

        activity.findViewById<CompoundButton>(R.id.devsettings_use_test)!!.isChecked = true

        assertTrue(CertificateTransparencyProvider().useTest())
    }
}
