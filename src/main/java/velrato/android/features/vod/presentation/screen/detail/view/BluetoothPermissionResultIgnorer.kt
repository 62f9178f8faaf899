/*
 * A stateless singleton that fits the permission callback type, so a caller can request a
 * permission without acting on the outcome.
 */
package velrato.android.features.vod.presentation.screen.detail.view

import velrato.android.common.presentation.permission.PermissionResult

/**
 * Ignores the result; the permission request is made only for its side effect.
 */
internal object BluetoothPermissionResultIgnorer : (PermissionResult) -> Unit {
    override fun invoke(permissionResult: PermissionResult) = Unit
}
