/*
 * A permission callback that accepts any result and acts on none of them.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import velrato.android.common.presentation.permission.PermissionResult

/**
 * Shared stateless instance; whether permission was granted or denied, nothing follows here.
 */
internal object BluetoothPermissionResultIgnorer : (PermissionResult) -> Unit {
    override fun invoke(permissionResult: PermissionResult) {
        // The permission result is not handled.
    }
}
