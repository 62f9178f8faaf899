package velrato.android.virtuagym.presentation.screen.settings.profile.view

import android.view.View
import android.widget.RadioGroup
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Account settings: the member's units (real Application, injection, user details). */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsActivityTest {

    /** Picking miles in the distance unit dialog makes it the member's distance unit. */
    @Test
    fun pickingMilesChangesTheDistanceUnit() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        VelratoAppBase.prefs.apply {
            putInt(1, "profile.userid")
            putString("profile.authtype", VelratoPrefs.AUTH_TYPE_BASIC)
            putEncryptedString("profile.email", "member@example.com")
            putEncryptedString("profile.password", "harbour-member")
        }
        val screen = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        check(screen.userDetails.distanceUnit == DistanceUnit.KM)

        screen.findViewById<View>(R.id.distance_unit_view)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<RadioGroup>(R.id.radio_group)!!.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(DistanceUnit.MILES, screen.userDetails.distanceUnit)
    }
}
