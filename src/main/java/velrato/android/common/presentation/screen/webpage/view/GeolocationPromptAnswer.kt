/*
 * Function object passed where a PermissionResult callback is expected, turning the app-level
 * permission result into the web view's geolocation answer for one origin.
 */
package velrato.android.common.presentation.screen.webpage.view

import android.webkit.GeolocationPermissions
import velrato.android.common.presentation.permission.PermissionResult

/**
 * Answers the web view's geolocation prompt once the app permission result is known; the last
 * argument true makes the web view remember the answer for this origin.
 */
internal class GeolocationPromptAnswer(
    private val origin: String,
    private val callback: GeolocationPermissions.Callback?
) : (PermissionResult) -> Unit {

    override fun invoke(permissionResult: PermissionResult) {
        if (permissionResult.allGranted()) {
            // A null callback turns both branches into no-ops.
            callback?.invoke(origin, true, true)
        } else {
            // On denial nothing is remembered, so the origin may ask again later.
            callback?.invoke(origin, false, false)
        }
    }
}
