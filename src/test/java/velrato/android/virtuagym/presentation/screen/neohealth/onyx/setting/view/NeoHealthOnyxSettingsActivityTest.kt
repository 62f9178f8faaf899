/*
 * Opens the scale's settings screen and checks both what it shows and what its dialogs do. Prefs
 * are written before the activity is built, so the screen shows them from the start. Each dialog
 * is opened by clicking its row's container and then taken from ShadowDialog.getLatestDialog. The
 * first test checks that a level picked in the dialog is stored in prefs and shown on the screen.
 * The second checks that an unoffered gender value stays checked in the gender dialog.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view

import android.content.Intent
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.widget.dialog.gender.GenderDialog
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The scale's settings: the member's profile the scale gets, and the activity level picked in its dialog. */
@RunWith(RobolectricTestRunner::class)
class NeoHealthOnyxSettingsActivityTest {

    @Test
    fun theMembersProfileIsShownAndAPickedActivityLevelIsStored() {
        VelratoAppBase.prefs.apply {
            // Level one is stored as the starting daily target, so the change to level two is
            // visible.
            putInt(NeoHealthOnyxActivityLevel.LEVEL_ONE.id, "device.neo_health_onyx.daily_target")
            // The stored "f" must appear as the female label.
            putString("profile.gender", "f")
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), NeoHealthOnyxSettingsActivity::class.java)
            .putExtra(NeoHealthOnyxSettingsActivity.DEVICE_MODEL, BluetoothDevice.Model.ONYX)
        val activity = Robolectric.buildActivity(NeoHealthOnyxSettingsActivity::class.java, intent).setup().get()
        // Runs any posted work so the labels are set before they are read.
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.sex_female), activity.findViewById<TextView>(R.id.device_setting_gender)!!.text.toString())
        val level = activity.findViewById<TextView>(R.id.device_setting_activity_level)!!
        assertEquals(activity.getString(R.string.activity_level_1), level.text.toString())

        activity.findViewById<android.view.View>(R.id.device_setting_activity_level_container)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as NeoHealthOnyxActivityLevelDialog
        // The second radio button is level two. The asserts show it is stored and shown right
        // after the click, with no confirm step.
        dialog.findViewById<RadioGroup>(R.id.radio_group)!!.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()

        // The default of -1 makes a missing key fail instead of matching.
        assertEquals(NeoHealthOnyxActivityLevel.LEVEL_TWO.id, VelratoAppBase.prefs.getInt("device.neo_health_onyx.daily_target", -1))
        assertEquals(activity.getString(R.string.activity_level_2), level.text.toString())
    }

    @Test
    fun aProfileGenderThatIsNotOfferedIsShownCheckedInTheGenderDialog() {
        // "u" is a gender value that is not offered as a choice on the settings screen.
        VelratoAppBase.prefs.putString("profile.gender", "u")
        val intent = Intent(RuntimeEnvironment.getApplication(), NeoHealthOnyxSettingsActivity::class.java)
            .putExtra(NeoHealthOnyxSettingsActivity.DEVICE_MODEL, BluetoothDevice.Model.ONYX)
        val activity = Robolectric.buildActivity(NeoHealthOnyxSettingsActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        activity.findViewById<android.view.View>(R.id.device_setting_gender_container)!!.performClick()
        val group = (ShadowDialog.getLatestDialog() as GenderDialog).findViewById<RadioGroup>(R.id.radio_group)!!
        // The unknown entry is the group's last child. The test expects it checked when the
        // profile holds "u".
        val last = group.getChildAt(group.childCount - 1) as RadioButton
        assertEquals(activity.getString(R.string.sex_unknown), last.text.toString())
        assertTrue(last.isChecked)
    }
}
