/*
 * A WebView that turns on JavaScript, DOM storage and pinch zoom with no on-screen controls, and
 * sends the back key to history navigation. Its loadUrl loads only valid URLs.
 */
package velrato.android.common.presentation.widget.inappwebview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.URLUtil

import velrato.android.logging.Logger

@SuppressLint("SetJavaScriptEnabled")
class InAppWebViewImpl(
    context: Context?,
    attrs: AttributeSet?
) : VideoEnabledWebView(context, attrs), InAppWebView {

    var acceptCookies = true

    init {
        isFocusableInTouchMode = true
        requestFocus()
        setOnKeyListener(InAppWebViewBackListener(this))
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.setBuiltInZoomControls(true)
        settings.setDisplayZoomControls(false)
        CookieManager.getInstance().setAcceptCookie(acceptCookies)
    }

    public override fun loadUrl(url: String) {
        if (URLUtil.isValidUrl(url)) {
            // Wide viewport and overview mode are off for URLs containing /gview? and on for all
            // others, and are set again on every load.
            settings.useWideViewPort = !url.contains("/gview?")
            settings.loadWithOverviewMode = !url.contains("/gview?")
            // CookieManager is a process-wide instance, so applying it again on each load uses the
            // current acceptCookies value even if it changed after construction.
            CookieManager.getInstance().setAcceptCookie(acceptCookies)
            super.loadUrl(url)

        } else {
            // Invalid URLs are logged as an exception and not loaded; nothing is thrown to the
            // caller.
            Logger.recordException(Throwable("Invalid url : $url"))
        }
    }
}
