/*
 * Keeps the chrome client it is given when that client is a VideoEnabledWebChromeClient, so the
 * view can report full-screen state from that client.
 */
package velrato.android.common.presentation.widget.inappwebview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * A WebView whose HTML5 videos can be shown full screen through a [VideoEnabledWebChromeClient].
 */
open class VideoEnabledWebView(context: Context?, attrs: AttributeSet?) : WebView(context!!, attrs) {

    private var videoEnabledWebChromeClient: VideoEnabledWebChromeClient? = null

    /** True while a video of the page is shown full screen. */
    fun isVideoFullscreen(): Boolean = videoEnabledWebChromeClient?.isVideoFullscreen == true

    override fun setWebChromeClient(client: WebChromeClient?) {
        // Any other client type, or null, clears the reference, so isVideoFullscreen returns false
        // until a matching client is set again.
        videoEnabledWebChromeClient = client as? VideoEnabledWebChromeClient
        super.setWebChromeClient(client)
    }
}
