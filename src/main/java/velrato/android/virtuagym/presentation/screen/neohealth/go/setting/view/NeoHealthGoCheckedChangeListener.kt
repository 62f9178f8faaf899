/*
 * Handles the two notification switches on the settings screen, chosen by switchIndex: index 0 is
 * the WhatsApp notification switch, and any other index passes the new state to the presenter's
 * call notification setting. Turning WhatsApp on works only if notification listener access is
 * already granted. In that case the listener is refreshed and the preference is stored as true.
 * Otherwise the system's notification listener settings screen opens and the switch is turned back
 * off. Turning it off refreshes the listener and stores false.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.view

import android.content.Intent
import android.widget.CompoundButton
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase

class NeoHealthGoCheckedChangeListener(val activity: NeoHealthGoSettingsActivity, val switchIndex: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        when (switchIndex) {
            0 -> {
                val presenter = activity.presenter
                if (isChecked) {
                    val reminderSettingsInteractor = presenter.reminderSettingsInteractor
                    var enabled = false
                    if (reminderSettingsInteractor.isNotificationListenerEnabled()) {
                        reminderSettingsInteractor.refreshNotificationListener()
                        enabled = true
                        SharedHelpers.putBoolean(VelratoAppBase.Companion, "device.neo_health_goenable.whatsapp.notification", true)
                    } else {
                        val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                        // The flag lets startActivity run from the interactor's context, which
                        // need not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        reminderSettingsInteractor.context.startActivity(intent)
                    }
                    // The switch cannot stay on until notification access has been granted
                    if (!enabled) {
                        activity.updateWhatsappNotificationsSwitch(false)
                    }
                } else {
                    presenter.reminderSettingsInteractor.refreshNotificationListener()
                    SharedHelpers.putBoolean(VelratoAppBase.Companion, "device.neo_health_goenable.whatsapp.notification", false)
                }
            }
            else -> activity.presenter.setCallNotificationEnabled(isChecked)
        }
    }
}
