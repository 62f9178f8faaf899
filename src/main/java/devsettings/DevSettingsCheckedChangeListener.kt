/*
 * Reacts to a developer-settings switch by passing its new state to the activity's presenter and
 * saving it in the app preferences. The constructor's mode picks which setting one instance
 * controls, so the same class serves several switches on one screen.
 */
package devsettings

import android.widget.CompoundButton
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.screen.devsettings.view.DevSettingsActivity

class DevSettingsCheckedChangeListener(
    private val activity: DevSettingsActivity,
    private val mode: Int,
) : CompoundButton.OnCheckedChangeListener {

    // Each mode stores the switch state under its own developer preference key.
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Modes 0 to 3 map to fixed settings; any other value, including negatives, falls through
        // to the VG OAuth setting below.
        when (mode) {
            0 -> {
                activity.presenter.setUseAcceptance(isChecked)
                SharedHelpers.putBoolean(VelratoAppBase.prefs, "dev.use_acceptance", isChecked)
            }
            1 -> {
                activity.presenter.setUseTest(isChecked)
                SharedHelpers.putBoolean(VelratoAppBase.prefs, "dev.usetest", isChecked)
            }
            2 -> {
                activity.presenter.setActAsUser(isChecked)
                SharedHelpers.putBoolean(VelratoAppBase.prefs, "dev.act_as_user", isChecked)
            }
            3 -> {
                activity.presenter.setUseCmaAccessScreen(isChecked)
                SharedHelpers.putBoolean(VelratoAppBase.prefs, "dev.force_cma_access_screen", isChecked)
            }
            else -> {
                activity.presenter.setUseVGOAuthLogin(isChecked)
                SharedHelpers.putBoolean(VelratoAppBase.prefs, "dev.force_vg_oauth_authentication", isChecked)
                // Only turning the switch on calls showUseCmaAccessScreen; turning it off updates
                // the presenter and preference without touching the screen.
                if (isChecked) {
                    activity.showUseCmaAccessScreen()
                }
            }
        }
    }
}
