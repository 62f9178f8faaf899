/*
 * Supplies the callback used when Bluetooth permission is requested from the schedule event
 * screen.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.view

import velrato.android.common.presentation.permission.PermissionResult

/**
 * Permission callback that does nothing with the result, so asking for Bluetooth permission never
 * triggers a follow-up action here.
 */
internal object ScheduleEventBluetoothPermissionCallback : (PermissionResult) -> Unit {

    override fun invoke(permissionResult: PermissionResult) {
        // The permission result is ignored here
    }
}
