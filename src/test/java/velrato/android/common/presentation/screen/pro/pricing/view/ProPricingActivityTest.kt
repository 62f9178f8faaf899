package velrato.android.common.presentation.screen.pro.pricing.view

import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.presentation.screen.pro.features.view.ProFeaturesActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@RunWith(RobolectricTestRunner::class)
class ProPricingActivityTest {

    private val member = LoggedInMember()

    @After
    fun tearDown() = member.stop()

    /**
     * Job: a member without a club opens "Become Pro" (the Pro features the navigator opens for them), sees the
     * store's prices and buys a plan; the store's flow ends unpaid, so no Pro confirmation follows and the member
     * stays on the pricing screen, not Pro.
     */
    @Test
    fun becomeProShowsTheStorePricesAndAnUnpaidPurchaseLeavesTheMemberNotPro() {
        val features = Robolectric.buildActivity(ProFeaturesActivity::class.java).setup().get()
        features.findViewById<View>(R.id.action_button).performClick()
        val pricing = Robolectric.buildActivity(ProPricingActivity::class.java, shadowOf(features).nextStartedActivity).setup().get()
        member.await("the prices") { pricing.presenter.pricesLoaded }

        fun text(id: Int) = pricing.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("€9.99", "€23.99", "€59.99"), listOf(text(R.id.price_month), text(R.id.price_quarter), text(R.id.price_year)))
        assertEquals(View.VISIBLE, pricing.findViewById<View>(R.id.action_button).visibility)

        pricing.findViewById<View>(R.id.month_button).performClick()
        pricing.findViewById<View>(R.id.action_button).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("virtuagym.fitness.subscription.month", pricing.presenter.selectedSkuDetails!!.sku)
        assertNull(pricing.supportFragmentManager.findFragmentByTag("proConfirmationDialog"))
        assertFalse(pricing.isFinishing)
        assertFalse(pricing.presenter.userDetails.isPro())
    }
}
