/*
 * Swaps the page's full-screen view in and out when WebView calls onShowCustomView and
 * onHideCustomView. The container and callback received on show are kept until hide, so the view
 * can later be removed and WebView told. isVideoFullscreen ties the two calls together: hide does
 * nothing unless a show was accepted first. toggledFullscreenCallback hears about each swap after
 * the views have changed.
 */
package velrato.android.common.presentation.widget.inappwebview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * Shows a page's video full screen: the view the page hands over goes into [activityVideoView]
 * while [activityNonVideoView] is hidden, and comes back out when the video ends or the user
 * leaves full screen. [loadingView] is shown while a video loads.
 */
open class VideoEnabledWebChromeClient(
    private val activityNonVideoView: View,
    private val activityVideoView: ViewGroup,
    private val loadingView: View?,
    private val webView: WebView?
) : WebChromeClient() {

    interface ToggledFullscreenCallback {
        fun onFullscreenToggled(fullscreen: Boolean)
    }

    var isVideoFullscreen = false
        private set

    var toggledFullscreenCallback: ToggledFullscreenCallback? = null

    private var videoViewContainer: FrameLayout? = null
    private var videoViewCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A view that is not a FrameLayout is ignored. No state changes and no callback fires, so
        // the page stays in its normal layout.
        if (view is FrameLayout) {
            isVideoFullscreen = true
            videoViewContainer = view
            videoViewCallback = callback
            activityNonVideoView.visibility = View.INVISIBLE
            activityVideoView.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            activityVideoView.visibility = View.VISIBLE
            toggledFullscreenCallback?.onFullscreenToggled(true)
        }
    }

    override fun onHideCustomView() {
        if (isVideoFullscreen) {
            activityVideoView.visibility = View.INVISIBLE
            activityVideoView.removeView(videoViewContainer)
            activityNonVideoView.visibility = View.VISIBLE
            // WebView is told the view is gone after it has been removed and before the stored
            // references are cleared, because the callback is read from that state.
            videoViewCallback?.onCustomViewHidden()
            isVideoFullscreen = false
            videoViewContainer = null
            videoViewCallback = null
            toggledFullscreenCallback?.onFullscreenToggled(false)
        }
    }

    override fun getVideoLoadingProgressView(): View? {
        // Each call makes loadingView visible before returning it. When there is no loadingView,
        // the superclass's view is returned instead.
        return loadingView?.also { it.visibility = View.VISIBLE } ?: super.getVideoLoadingProgressView()
    }
}
