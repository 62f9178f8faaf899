/*
 * Runs one long path: from the coach home through logout, sign-up, the onboarding's two fragments
 * and the welcome pager to the new coach's home. The screens are driven by clicks and text. The
 * backend side is checked through calls made as the new user: registration counts as done once
 * that user has a coach club id. That id and the user's id are then compared with the stored user
 * id, the coach clubs, the current club and the club row in the app's database. The order matters,
 * because the survey follows the submitted basic info, and the welcome is awaited only after
 * registration.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.view

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.presentation.screen.coach.CoachAtHome
import velrato.android.virtuagym.presentation.screen.coach.home.view.CoachHomeActivity
import velrato.android.virtuagym.presentation.screen.coach.access.view.CoachingAccessActivity
import velrato.android.virtuagym.presentation.screen.coach.next
import velrato.android.virtuagym.presentation.screen.userlist.ShadowFirebaseMessaging
import velrato.android.virtuagym.presentation.widget.outlinedimagebutton.SelectableOutlinedImageButton
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.time.Duration

/**
 * Coach registration as the app reaches it: a coach logs out (account tab, settings), lands on the coaching access
 * screen and signs up a new coach there; the onboarding's basic info and survey register the coach, whose own club
 * the stand-in creates (sign-up, profile, portal); the login sync stores the coach and club, and the welcome leads
 * to the coach home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["sandbox.coachsignup"])
class CoachOnboardingActivityTest {

    private val at = CoachAtHome()

    @After
    fun tearDown() = at.stop()

    @Test
    fun aNewCoachSignsUpFromTheAccessScreenAndLandsOnTheCoachHomeOfTheirOwnClub() {
        at.home.selectTab(3)
        ShadowLooper.idleMainLooper()
        // Settings is opened from the home's options menu while the account tab is shown.
        shadowOf(at.home).clickMenuItem(R.id.settings)
        val settings = next(at.home)
        settings.findViewById<View>(R.id.logout_settings)!!.performClick()
        // The logout asks for confirmation, and the latest dialog's OK button gives it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_ok)!!.performClick()
        // Each check flushes the main looper, letting the logout's work finish the settings
        // screen.
        at.coach.await("the log out") { ShadowLooper.idleMainLooper(); settings.isFinishing }
        // The access screen is built from the intent that settings started, so it receives that
        // intent's extras.
        val accessScreen = Robolectric.buildActivity(CoachingAccessActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
        val access = accessScreen.get()
        // The sign-up button is clicked both before and after the email and password are filled.
        // The onboarding is expected only after the second click.
        access.findViewById<View>(R.id.sign_up_button).performClick()
        // These inputs expose their inner EditText through editText.
        access.findViewById<RoundedCornersInputEditText>(R.id.email).editText.setText("new.coach@example.com")
        access.findViewById<RoundedCornersInputEditText>(R.id.password).editText.setText("new.coach-pw")
        access.findViewById<View>(R.id.sign_up_button).performClick()
        val activity = next(access) as CoachOnboardingActivity
        accessScreen.pause().stop() // under the onboarding, as on a device
        ShadowLooper.idleMainLooper()

        val basic = activity.getBasicInfoFragment().requireView()
        // The business name entered here is the club name checked in the database at the end.
        mapOf(R.id.first_name to "Nora", R.id.last_name to "Coach", R.id.business_name to "Nora Coaching", R.id.phone to "0612345678")
            .forEach { (id, text) -> basic.findViewById<EditText>(id).setText(text) }
        basic.findViewById<View>(R.id.next_button).performClick()
        ShadowLooper.idleMainLooper()

        val survey = activity.getSurveyFragment().requireView()
        fun choice(id: Int) = survey.findViewById<SelectableOutlinedImageButton>(id)
        // The label of the smallest size choice is read from the text view inside its button.
        assertEquals("0 to 3 clients", choice(R.id.client_size_0_till_3_button).findViewById<TextView>(R.id.text_view).text.toString())
        val register = survey.findViewById<View>(R.id.register_button)
        // Register stays disabled until the survey choices are made.
        assertFalse(register.isEnabled)
        listOf(R.id.client_size_4_till_10_button, R.id.physical_location_yes_button, R.id.exercise_coaching_button)
            .forEach { choice(it).findViewById<View>(R.id.button_holder).performClick() }
        assertTrue(choice(R.id.client_size_4_till_10_button).isChecked)
        // After yes is picked for physical location, its no counterpart stays unchecked.
        assertFalse(choice(R.id.physical_location_no_button).isChecked)
        register.performClick()

        // Reads the current user as new.coach, fresh on each call.
        fun me() = JsonParser.parseString(at.coach.call("new.coach", "GET", "user/current")).asJsonObject["result"].asJsonObject
        // runCatching turns a missing or non-array coach_club_ids into false, so the wait goes on
        // until a club is stored.
        at.coach.await("the registration") { ShadowLooper.idleMainLooper(); runCatching { me()["coach_club_ids"].asJsonArray.size() > 0 }.getOrDefault(false) }
        assertEquals("Nora Coach", "${me()["firstname"].asString} ${me()["lastname"].asString}")
        // single throws unless exactly one club id exists.
        val club = me()["coach_club_ids"].asJsonArray.single().asLong

        // The login sync stores the new coach's club, the app moves to it and shows the welcome, whose last page opens the coach home.
        at.coach.await("the welcome") { ShadowLooper.idleMainLooper(); activity.presenter.isExplainerMode }
        // Runs once per pager page, so the final click goes past the last page.
        repeat(activity.pagerAdapter.count) {
            activity.findViewById<View>(R.id.onboarding_next_button).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the welcome's pages are laid out
        }
        assertTrue(next(activity) is CoachHomeActivity)
        // profile.userid, read with a default of 0, must equal the new user's id.
        assertEquals(me()["id"].asInt, VelratoAppBase.prefs.sharedPreferences.getInt("profile.userid", 0))
        // Only the new club is left in profile.coach_clubs, in the bar-delimited form.
        assertEquals("|$club|", VelratoAppBase.prefs.getString("profile.coach_clubs", ""))
        assertEquals(club, VelratoAppBase.prefs.getCurrentClubId())
        (RuntimeEnvironment.getApplication() as Virtuagym).database.readableDatabase
            .rawQuery("SELECT ${ClubTable.NAME} FROM ${ClubTable.tableName} WHERE ${ClubTable.ID} = $club", null)
            .use { assertTrue(it.moveToFirst()); assertEquals("Nora Coaching", it.getString(0)) }
    }
}
