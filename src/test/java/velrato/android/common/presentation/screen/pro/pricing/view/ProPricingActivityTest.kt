package velrato.android.common.presentation.screen.pro.pricing.view

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@RunWith(RobolectricTestRunner::class)
class ProPricingActivityTest {

    /** Job: Pro pricing for a member who is not Pro; with the store unavailable no purchase can start. */
    @Test
    fun storeUnavailableOffersNoPurchase() {
        val activity = Robolectric.buildActivity(ProPricingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loader)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.action_button)!!.visibility)
        assertFalse(activity.presenter.pricesLoaded)
    }
}
