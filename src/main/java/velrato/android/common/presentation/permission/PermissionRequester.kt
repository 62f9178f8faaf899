/*
 * Requests runtime permissions from the injected Activity and hands the outcome to a callback as a
 * PermissionResult. Permissions that are already granted are skipped, and if none remain the
 * callback runs at once. Otherwise the system request is made with code 900, and the callback
 * waits for the next result published on PermissionBus. After that result arrives, the held
 * subscriptions are cleared.
 */
package velrato.android.common.presentation.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import velrato.android.common.data.RxBus
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class PermissionRequester @Inject constructor() {

    companion object {
        const val RESULT_GRANTED = 0
        private const val DEFAULT_CODE = 900
    }

    @Inject
    lateinit var activity: Activity
    val subscriptions = CompositeSubscription()

    fun requestPermission(permission: String, function: (PermissionResult) -> Unit) {
        requestPermissionsWithCallback(function, arrayOf(permission))
    }

    fun requestNotificationPermission(context: Context, onGranted: () -> Unit, onDenied: () -> Unit) {
        // Returns without calling either callback when notifications are already enabled.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) return

        requestPermission(Manifest.permission.POST_NOTIFICATIONS) {
            if (it.allGranted()) {
                onGranted()
            } else {
                onDenied()
            }
        }
    }

    fun requestPermissionsWithCallback(action: (PermissionResult) -> Unit, permissions: Array<String>) {
        // Only permissions not yet granted are requested. If the array holds one granted and one
        // missing permission, only the missing one goes to the system.
        val deniedPermissions = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }

        val permissionsToRequest = ArrayList<String>()
        for (permission in deniedPermissions) {
            permissionsToRequest.add(permission)
        }
        if (!permissionsToRequest.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionsToRequest.toTypedArray(), DEFAULT_CODE)
            // Deliver the next permission result once, then stop listening.
            val subscription = RxBus.subscribeSafely(PermissionBus.sOnRequestPermissionResultObservable, { result: PermissionResult ->
                action(result)
                // clear() unsubscribes every entry in the shared CompositeSubscription, not just
                // this one, so any other request still waiting stops listening as well.
                subscriptions.clear()
            })
            subscriptions.add(subscription)
        } else {
            // This is built from the full requested array, so two already-granted permissions give
            // two PERMISSION_GRANTED entries and allGranted() returns true.
            action(PermissionResult(IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED }, permissions))
        }
    }
}
