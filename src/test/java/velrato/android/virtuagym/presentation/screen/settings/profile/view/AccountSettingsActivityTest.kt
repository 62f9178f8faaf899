package velrato.android.virtuagym.presentation.screen.settings.profile.view

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.presentation.widget.dialog.message.MessageDialog
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Calendar
import java.util.GregorianCalendar

/** Account settings: the member's units and name (real Application, injection, user details, the backend stand-in). */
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

    /** The birthday row shows the member's stored birth date, not today's date. */
    @Test
    fun theBirthdayRowShowsTheBirthDate() {
        VelratoAppBase.prefs.apply { setEmail("member@example.com"); putString("profile.birthdate", "05-03-1990") }
        val screen = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        val expected = screen.dateFormatter.formatLocalizedDate(DateFormatter.DateFormat._01_01_1970_HYPHENATED, Timestamp.fromCalendar(GregorianCalendar(1990, Calendar.MARCH, 5)), false)
        assertEquals(expected, screen.findViewById<View>(R.id.birthday_view)!!.findViewById<TextView>(R.id.subtitle).text.toString())
    }

    /** A new name is kept by the server with the member's own e-mail (who can still sign in with it) and shows in the name row. */
    @Test
    fun changingTheNameKeepsTheEmailAndShowsTheName() {
        val member = LoggedInMember()
        try {
            val screen = openedOnRow(R.id.name_view)
            screen.editNameDialog.dialogView.apply {
                findViewById<EditText>(R.id.input_firstname).setText("Ada")
                findViewById<EditText>(R.id.input_lastname).setText("Lovelace")
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            val row = screen.findViewById<View>(R.id.name_view)!!.findViewById<TextView>(R.id.subtitle)
            member.await("the name row kept the old name") { row.text.toString() == "Ada Lovelace" }
            val user = member.call("newcomer", "GET", "user/current")
            assertTrue(user, user.contains("\"firstname\":\"Ada\"") && user.contains("\"email\":\"newcomer@example.com\""))
        } finally {
            member.stop()
        }
    }

    /** An e-mail another member has is refused by the server: the app shows the error and keeps the member's e-mail. */
    @Test
    fun anEmailInUseShowsTheErrorAndKeepsTheEmail() {
        val member = LoggedInMember()
        try {
            val screen = openedOnRow(R.id.email_view)
            screen.editUserEmailDialog.dialogView.apply {
                findViewById<EditText>(R.id.input_email).setText("rosa@example.com") // the seed's Rosa
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            member.await("the error") { ShadowDialog.getLatestDialog() is MessageDialog }
            assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text)!!.text.isNotBlank()) // the server's refusal
            assertEquals("newcomer@example.com", VelratoAppBase.prefs.decryptedString("profile.email"))
            assertEquals("newcomer@example.com", screen.findViewById<View>(R.id.email_view)!!.findViewById<TextView>(R.id.subtitle).text.toString())
            val user = member.call("newcomer", "GET", "user/current")
            assertTrue(user, user.contains("\"email\":\"newcomer@example.com\""))
        } finally {
            member.stop()
        }
    }

    /** Opens the account settings as the newly logged-in member (e-mail as the log-in stores it) and taps a row. */
    private fun openedOnRow(rowId: Int): AccountSettingsActivity {
        VelratoAppBase.prefs.setEmail("newcomer@example.com")
        val screen = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        screen.findViewById<View>(rowId)!!.performClick()
        ShadowLooper.idleMainLooper()
        return screen
    }
}
