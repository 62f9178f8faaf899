/*
 * Answers permission questions against the injected Context, which must be set before any method
 * is called.
 */
package velrato.android.common.presentation.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import velrato.android.common.VelratoAppBase
import javax.inject.Inject

class PermissionChecker @Inject constructor() {

    @Inject
    lateinit var context: Context

    fun hasLocationPermission(): Boolean {
        // Either coarse or fine location counts as granted.
        return hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) || hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * This only returns true on Android 13 (TIRAMISU) and later, when notifications are disabled
     * and the stored preference is not "permanently_denied". A missing preference reads as "none",
     * which still allows asking. Earlier versions always return false.
     */
    fun shouldRequestNotifications(): Boolean {
        val state = VelratoAppBase.prefs.getString("notification_permission", "none")

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            !NotificationManagerCompat.from(context).areNotificationsEnabled() && state != "permanently_denied"
        } else {
            false
        }
    }
}
