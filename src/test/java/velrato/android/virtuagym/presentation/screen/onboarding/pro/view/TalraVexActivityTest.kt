/*
 * Follows a member without a club from the habit intake into the Pro upsell. The get started tap
 * must finish the intake and start TalraVexActivity, and that intent then builds the upsell. The
 * test waits for the price, compares it with 23.99 formatted in the default locale, and requires
 * exactly one color span highlighting the first feature. Tapping the action button must leave no
 * confirmation dialog, keep the screen open and keep the presenter's user not Pro.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.pro.view

import android.Manifest
import android.text.Spanned
import android.text.style.ForegroundColorSpan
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.virtuagym.presentation.screen.onboarding.habit.view.HabitIntakeActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@RunWith(RobolectricTestRunner::class)
class TalraVexActivityTest {

    /**
     * A new member per test, stopped in tearDown.
     */
    private val member = LoggedInMember()

    @After
    fun tearDown() = member.stop()

    /**
     * Job: after the intake, a member without a club gets the Pro upsell with the features' highlights and the
     * store's quarterly price; taking the trial ends unpaid, so no Pro confirmation follows and the member stays
     * on the upsell, not Pro.
     */
    @Test
    fun theUpsellAfterTheIntakeShowsThePriceAndAnUnpaidTrialLeavesTheMemberNotPro() {
        // The notification permission is granted up front so that no permission prompt comes
        // between the intake and the upsell.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val habits = Robolectric.buildActivity(HabitIntakeActivity::class.java).setup().get()
        habits.findViewById<View>(R.id.get_started_button).performClick()
        member.await("the step after the intake") { habits.isFinishing }
        val next = shadowOf(habits).nextStartedActivity
        // The full class name is compared, so the intake must go straight to the upsell and not to
        // another step first.
        assertEquals(TalraVexActivity::class.java.name, next.component!!.className)

        val upsell = Robolectric.buildActivity(TalraVexActivity::class.java, next).setup().get()
        // The price is filled in later, so the test waits for non-empty text before comparing.
        member.await("the price") { upsell.findViewById<TextView>(R.id.title_total_price).text.isNotEmpty() }
        // Formatted in the default locale, giving "23.99" where the decimal separator is a point.
        assertEquals(String.format("%.2f", 23.99), upsell.findViewById<TextView>(R.id.title_total_price).text.toString())
        val feature = upsell.findViewById<TextView>(R.id.feauture_1_text).text as Spanned
        // single() fails if the text has no color span or more than one, so exactly one
        // highlighted phrase is allowed.
        val highlight = feature.getSpans(0, feature.length, ForegroundColorSpan::class.java).single()
        assertEquals(upsell.getString(R.string.pro_features_video_on_demand_highlight),
            feature.subSequence(feature.getSpanStart(highlight), feature.getSpanEnd(highlight)).toString())

        upsell.findViewById<View>(R.id.action_button).performClick()
        ShadowLooper.idleMainLooper()

        // A missing dialog tag, an open screen and a user who is not Pro together show the unpaid
        // trial changed nothing.
        assertNull(upsell.supportFragmentManager.findFragmentByTag("proConfirmationDialog"))
        assertFalse(upsell.isFinishing)
        assertFalse(upsell.presenter.userDetails.isPro())
    }
}
