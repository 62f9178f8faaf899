/*
 * Pairs the requested permissions with their grant codes, index by index.
 */
package velrato.android.common.presentation.permission

import android.content.pm.PackageManager

class PermissionResult(val grantResults: IntArray, val permissions: Array<String>) {

    /**
     * Returns true only when at least one permission was requested and no grant code is
     * PERMISSION_DENIED. An empty permissions array gives false.
     */
    fun allGranted(): Boolean {
        var result = permissions.isNotEmpty()
        for (permissionResult in grantResults) {
            if (permissionResult == PackageManager.PERMISSION_DENIED) {
                result = false
                break
            }
        }
        return result
    }
}
