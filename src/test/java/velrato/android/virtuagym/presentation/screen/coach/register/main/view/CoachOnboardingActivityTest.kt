package velrato.android.virtuagym.presentation.screen.coach.register.main.view

import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.presentation.widget.outlinedimagebutton.SelectableOutlinedImageButton
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The coach registration survey opens with the coach onboarding, shows each choice's word, and answering it enables registering. */
@RunWith(RobolectricTestRunner::class)
class CoachOnboardingActivityTest {

    private lateinit var member: LoggedInMember

    @Before
    fun signIn() {
        member = LoggedInMember()
    }

    @After
    fun tearDown() = member.stop()

    @Test
    fun surveyShowsItsChoicesAndAnsweringEnablesRegistering() {
        val activity = Robolectric.buildActivity(CoachOnboardingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val survey = activity.getSurveyFragment().requireView()
        fun choice(id: Int) = survey.findViewById<SelectableOutlinedImageButton>(id)
        assertEquals("0 to 3 clients", choice(R.id.client_size_0_till_3_button).findViewById<TextView>(R.id.text_view).text.toString())
        val register = survey.findViewById<View>(R.id.register_button)
        assertFalse(register.isEnabled)

        listOf(R.id.client_size_4_till_10_button, R.id.physical_location_yes_button, R.id.exercise_coaching_button)
            .forEach { choice(it).findViewById<View>(R.id.button_holder).performClick() }
        assertTrue(choice(R.id.client_size_4_till_10_button).isChecked)
        assertFalse(choice(R.id.physical_location_no_button).isChecked)
        assertTrue(register.isEnabled)
    }
}
