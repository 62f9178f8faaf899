/*
 * Turns the outcome of one app permission request into the answer to a WebView PermissionRequest.
 */
package velrato.android.common.presentation.screen.webpage.view

import android.webkit.PermissionRequest
import velrato.android.common.presentation.permission.PermissionResult

/**
 * Grants the page's request for one resource only when the app permission was given.
 */
internal class WebPermissionRequestAnswer(
    private val request: PermissionRequest,
    private val permission: String
) : (PermissionResult) -> Unit {

    override fun invoke(permissionResult: PermissionResult) {
        // On denial the request is denied, so it always gets an answer.
        if (permissionResult.allGranted()) {
            // permission holds the WebView resource string, e.g. RESOURCE_AUDIO_CAPTURE, which is
            // what grant expects, not an Android permission name.
            request.grant(arrayOf(permission))
        } else {
            request.deny()
        }
    }
}
