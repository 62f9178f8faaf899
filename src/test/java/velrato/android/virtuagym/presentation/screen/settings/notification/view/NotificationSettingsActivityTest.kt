/*
 * Drives the notification settings screen under Robolectric and checks where each setting ends up.
 * The vibrate switch and the workout reminder time go into VelratoAppBase.prefs, and a push switch
 * goes to the BackendStub server. The first two tests sign in only by writing preference keys
 * through signIn. The third starts a LoggedInMember, whose server must be stopped in finally. Each
 * UI action is followed by idling the main looper, or by an await loop, so that work the screen
 * posted runs before the assertions.
 */
package velrato.android.virtuagym.presentation.screen.settings.notification.view

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Notification settings (real Application, injection): the vibrate switch is kept for the member, the push switches by the server. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest {

    /** A member signed in on the device; no server is needed. */
    private fun signIn() {
        // Sets up PicassoProvider before any screen is built, the same first step LoggedInMember
        // takes.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Writes the user id, the Basic auth type and the encrypted credentials the app reads to
        // treat a member as signed in; no server is contacted.
        VelratoAppBase.prefs.apply {
            putInt(1, "profile.userid")
            putString("profile.authtype", VelratoPrefs.AUTH_TYPE_BASIC)
            putEncryptedString("profile.email", "member@example.com")
            putEncryptedString("profile.password", "harbour-member")
        }
    }

    /** Flipping the vibrate switch stores the member's choice. */
    @Test
    fun flippingVibrateIsStored() {
        signIn()
        val screen = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        // Runs work the screen posted while starting, so the switch is read in its settled state.
        ShadowLooper.idleMainLooper()
        val vibrate = screen.findViewById<CompoundButton>(R.id.vibrate_switch)!!
        // The expectation is relative to the starting state, so the test holds whether vibrate
        // starts on or off.
        val before = vibrate.isChecked
        vibrate.performClick()
        ShadowLooper.idleMainLooper()
        // The default passed to getBoolean is before, so an unwritten key reads as before and
        // fails against !before.
        assertEquals(!before, VelratoAppBase.prefs.getBoolean("profile.vibrate_on_push", before))
    }

    /** The workout reminder time picker left open while the screen is recreated (a rotation) still stores the picked time. */
    @Test
    fun aReminderTimePickedAfterTheScreenIsRecreatedIsStored() {
        signIn()
        val controller = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup()
        // Tapping the reminder row opens the time picker as a DialogFragment tagged timePicker.
        controller.get().findViewById<View>(R.id.workout_reminder_container)!!.performClick()
        ShadowLooper.idleMainLooper()
        // recreate destroys and rebuilds the activity as a rotation does; the fragment manager
        // brings the dialog back, and the positive click below must still reach prefs from the new
        // activity.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        // Looks the picker up on the rebuilt activity, since the one from before recreate is gone.
        val picker = (controller.get().supportFragmentManager.findFragmentByTag("timePicker") as DialogFragment).dialog as TimePickerDialog
        picker.updateTime(18, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The -1 defaults are not valid hours or minutes, so a key that was never written fails
        // the check.
        assertEquals(18, VelratoAppBase.prefs.getInt("usersettings.reminder.workout.hourofday", -1))
        assertEquals(30, VelratoAppBase.prefs.getInt("usersettings.reminder.workout.minute", -1))
    }

    /** A push switch changed on the screen is on the server once the member leaves the screen. */
    @Test
    fun aChangedSwitchReachesTheServerOnLeaving() {
        val member = LoggedInMember()
        try {
            val controller = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup()
            // Waits until R.id.loader is gone, the sign that the settings came from the server,
            // before touching a switch.
            member.await("the settings did not load") { controller.get().findViewById<View>(R.id.loader).visibility == View.GONE }
            val like = controller.get().findViewById<CompoundButton>(R.id.checkbox_like)!!
            like.performClick()
            // Only pause is called: the change must be on the server as soon as the screen leaves
            // the foreground.
            controller.pause()
            member.await("the switch did not reach the server") {
                // Compares with like.isChecked after the click, so the test holds from either
                // starting state; the server's JSON is matched as text.
                member.call("newcomer", "GET", "user/settings").contains("\"push_social_likes\":${like.isChecked}")
            }
        } finally {
            // Stops the server and clears backend.url even when an await throws.
            member.stop()
        }
    }
}
