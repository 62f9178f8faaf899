/*
 * WebViewClient subclass that diverts web links and leaves everything else to InAppWebViewClient.
 */
package velrato.android.common.presentation.screen.webpage.view

import android.webkit.WebView
import velrato.android.common.presentation.widget.inappwebview.InAppWebViewClient

/**
 * The client for pages whose links open in the browser: every web link the user follows goes out
 * through the listener instead of loading here.
 */
internal class ExternalLinkWebViewClient(
    listener: WebPageActivity.Listener
) : InAppWebViewClient(listener) {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Matches both http and https; returning true stops the web view from loading the URL
        // itself, and other schemes fall through to the base class.
        if (url.startsWith("http")) {
            (listener as WebPageActivity.Listener).onExternalLink(url)
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
