/*
 * Decides whether call and WhatsApp reminders for the watch may run, based on the platform's
 * telephony feature, granted permissions and the enabled notification-listener packages. It can
 * also switch the listener service component off and on again. The two is…Enabled methods first
 * run the matching permission or listener check. When that check fails, they call
 * SharedHelpers.putBoolean with false for the same key they then read from VelratoAppBase.prefs.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go.reminder

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.NotificationManagerCompat

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.AppPackage
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo

import javax.inject.Inject

class NeoHealthGoReminderSettingsInteractor @Inject constructor() {
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var appPackage: AppPackage
    @Inject
    lateinit var neoHealthGo: NeoHealthGo
    @Inject
    lateinit var permissionChecker: PermissionChecker
    @Inject
    lateinit var packageManager: PackageManager

    fun hasCallerIdPermissions(): Boolean {
        // Devices without FEATURE_TELEPHONY always get false here, even if both permissions are
        // granted; otherwise READ_PHONE_STATE and READ_CONTACTS must both be granted.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return permissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE) &&
                permissionChecker.hasPermission(Manifest.permission.READ_CONTACTS)
        }
        return false
    }

    fun isNotificationListenerEnabled(): Boolean {
        // This check is also gated on FEATURE_TELEPHONY, so on such devices WhatsApp forwarding
        // reads as disabled whatever the listener state; otherwise this app's package name is
        // matched against the enabled listener packages.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            val enabledListeners = NotificationManagerCompat.getEnabledListenerPackages(context)
            return enabledListeners.any { it == appPackage.packageName }
        }
        return false
    }

    fun isCallNotificationEnabled(): Boolean {
        if (!hasCallerIdPermissions()) {
            // The write comes before the read, so a missing permission sends false for this key
            // before getBoolean runs, even if the user had turned the option on.
            SharedHelpers.putBoolean(VelratoAppBase.Companion, neoHealthGo.enableCallNotificationKey(), false)
        }
        return VelratoAppBase.prefs.getBoolean(neoHealthGo.enableCallNotificationKey())
    }

    fun isWhatsAppNotificationEnabled(): Boolean {
        if (!isNotificationListenerEnabled()) {
            SharedHelpers.putBoolean(VelratoAppBase.Companion, neoHealthGo.enableWhatsAppNotificationKey(), false)
        }
        return VelratoAppBase.prefs.getBoolean(neoHealthGo.enableWhatsAppNotificationKey())
    }

    /**
     * Makes the system re-bind the notification listener by turning its component off and on again.
     */
    fun refreshNotificationListener() {
        val component = android.content.ComponentName(context, velrato.android.features.devices.domain.model.jstyle.device.go.reminder.receiver.notification.NeoHealthGoIncomingNotificationListenerService::class.java)
        // Disable must come before enable; DONT_KILL_APP keeps the app process alive across both
        // changes.
        packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
    }
}
