/*
 * Routes a click on the Onyx settings screen to one of five actions chosen by the integer passed
 * in at construction. Values 0, 1 and 3 read the presenter's current settings and open the gender,
 * birthdate or activity-level dialog with the stored value. Value 2 opens the height dialog. Any
 * other value opens the measurement screen, but only after a location check and a validity check
 * on the settings. If the presenter's settings are null, every branch except 2 does nothing.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view

import android.content.Intent
import android.os.Build
import android.view.View
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.widget.dialog.location.RequestLocationEnabledDialog
import velrato.android.virtuagym.presentation.screen.measurement.measure.view.NeoHealthOnyxMeasureActivity

/**
 * One instance is made per clickable row; clickAction picks the branch in onClick, so the same
 * class serves every row of the screen.
 */
class NeoHealthOnyxSettingsClickListener(private val activity: NeoHealthOnyxSettingsActivity, private val clickAction: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickAction) {
            0 -> activity.presenter.state().settings?.let { activity.presenter.view.showGenderDialog(it.gender) }
            1 -> activity.presenter.state().settings?.let { activity.presenter.view.showDatePicker(it.birthdate) }
            2 -> activity.presenter.view.showHeightDialog()
            3 -> activity.presenter.state().settings?.let { activity.presenter.view.showActivityLevelDialog(it.activityLevel) }
            else -> {
                // On API 23 and later, when location is off and the Onyx device already has a MAC
                // address, the user is asked to turn location on and navigation stops here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !activity.bluetoothDeviceScanner.isLocationEnabled() && activity.neoHealthOnyxSe.hasMacAddress()) {
                    RequestLocationEnabledDialog(activity).show()
                    return
                }
                activity.presenter.state().settings?.let {
                    // Elvis binds tighter than '>', so this reads (age ?: 0) > 0; a null age
                    // becomes 0, fails the check and shows the measure error, as does a height of
                    // 0 or a missing birthdate.
                    val isValidSettings = it.age ?: 0 > 0 && it.height.value > 0 && it.birthdate != null
                    if (isValidSettings) activity.presenter.navigator.startActivityWithTransition(Intent(activity.presenter.navigator.activity, NeoHealthOnyxMeasureActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
                    else activity.presenter.view.showMeasureError()
                }
            }
        }
    }
}
