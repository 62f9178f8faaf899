/*
 * Adds permission and file handling to the video-enabled chrome client. Each page request for
 * location, camera or microphone becomes an Android permission request through the activity's
 * permissionRequester, with an answer object that reports the outcome back to WebView. Choosing
 * files stores the WebView callback on the activity and starts the chooser intent for a result.
 */
package velrato.android.common.presentation.screen.webpage.view

import android.Manifest
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import velrato.android.common.presentation.widget.inappwebview.VideoEnabledWebChromeClient

/**
 * The web page screen's chrome client: full-screen video, and the page's requests for location,
 * camera, microphone and files, each asked of the app's permissions first.
 */
internal class WebPageChromeClient(
    loadingView: View,
    private val activity: WebPageActivity,
    nonVideoView: View,
    videoView: ViewGroup,
    webView: WebView
) : VideoEnabledWebChromeClient(nonVideoView, videoView, loadingView, webView) {

    /**
     * The origin and the callback, which may be null, go to GeolocationPromptAnswer, which is
     * passed as the answer for the ACCESS_FINE_LOCATION request.
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback?) {
        activity.permissionRequester.requestPermission(
            Manifest.permission.ACCESS_FINE_LOCATION,
            GeolocationPromptAnswer(origin, callback)
        )
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // Each resource gets its own permission request and its own answer, so a page asking for
        // both camera and microphone is asked twice and granted per resource. Resources other than
        // video and audio capture are skipped here and are neither granted nor denied.
        for (resource in request.resources) {
            val permission = when (resource) {
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Manifest.permission.CAMERA
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> Manifest.permission.RECORD_AUDIO
                else -> null
            } ?: continue
            activity.permissionRequester.requestPermission(
                permission,
                WebPermissionRequestAnswer(request, resource)
            )
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Answered in WebPageActivity.onActivityResult under request code 998.
        activity.filePathCallback = filePathCallback
        // A null params object means no chooser is started, and false tells WebView that no
        // chooser is showing.
        val intent = fileChooserParams?.createIntent() ?: return false
        activity.startActivityForResult(intent, 998)
        // Returning true tells WebView that the stored callback will be invoked later with the
        // chosen files.
        return true
    }
}
