/*
 * Routes clicks on settings rows by actionIndex. Index 2 flips the call notification switch, and
 * any index other than 0, 1 or 2 flips the WhatsApp switch, so clicking the row works like tapping
 * the switch. Index 1 shows a connection error, and index 0 opens the daily target dialog.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.view

import android.view.View
import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class NeoHealthGoClickListener(val activity: NeoHealthGoSettingsActivity, val actionIndex: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionIndex) {
            2 -> {
                val callNotificationsSwitch: BrandAwareSwitch = activity.findViewById(R.id.device_setting_call_notifications_switch)
                callNotificationsSwitch.isChecked = !callNotificationsSwitch.isChecked
            }
            1 -> activity.presenter.view.showConnectionError()
            0 -> {
                val presenter = activity.presenter
                val view = presenter.view
                val resourceRetriever = presenter.resourceRetriever
                val settingsTitle = resourceRetriever.getString(R.string.device_setting_daily_target_label)
                val model = presenter.model
                val defaultTargetSteps = model.defaultTargetSteps
                val prefs = VelratoAppBase.prefs
                // A saved target takes precedence. The model's default steps are used only when
                // nothing is stored under this key.
                val adjustedTargetSteps = prefs.getInt("device.neo_health_go.daily_target", defaultTargetSteps)
                view.showEditDailyTargetDialog(adjustedTargetSteps, settingsTitle)
            }
            else -> {
                val whatsAppNotificationsSwitch = activity.findViewById<BrandAwareSwitch>(R.id.device_setting_whatsapp_notifications_switch)
                whatsAppNotificationsSwitch.isChecked = !whatsAppNotificationsSwitch.isChecked
            }
        }
    }
}
