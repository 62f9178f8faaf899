package velrato.android.virtuagym.presentation.screen.settings.notification.view

import android.widget.CompoundButton
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Notification settings (real Application, injection): the vibrate switch is kept for the member. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest {

    /** Flipping the vibrate switch stores the member's choice. */
    @Test
    fun flippingVibrateIsStored() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        VelratoAppBase.prefs.apply {
            putInt(1, "profile.userid")
            putString("profile.authtype", VelratoPrefs.AUTH_TYPE_BASIC)
            putEncryptedString("profile.email", "member@example.com")
            putEncryptedString("profile.password", "harbour-member")
        }
        val screen = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val vibrate = screen.findViewById<CompoundButton>(R.id.vibrate_switch)!!
        val before = vibrate.isChecked
        vibrate.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(!before, VelratoAppBase.prefs.getBoolean("profile.vibrate_on_push", before))
    }
}
