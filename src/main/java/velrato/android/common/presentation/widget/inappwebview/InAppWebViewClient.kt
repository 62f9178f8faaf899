/*
 * Passes WebView page start and finish events on to a Listener and decides how each URL load is
 * handled. Links that match the connected-message pattern, and any link that does not start with
 * http, are reported to the listener and consumed instead of loaded. All other links go to the
 * default WebViewClient handling.
 */
package velrato.android.common.presentation.widget.inappwebview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import velrato.android.logging.Logger

import java.util.regex.Pattern

open class InAppWebViewClient(val listener: Listener) : WebViewClient() {

    /** The page events; each does nothing unless the listener overrides it. */
    interface Listener {
        fun onWebPageStarted() {}
        fun onWebPageFinished() {}
        fun onSuccess() {}
        fun onFitbitSuccess() {}
        fun onUrlRequested(url: String) {}
    }

    final override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        listener.onWebPageFinished()
    }

    final override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener.onWebPageStarted()
    }

    /**
     * Only logs; the listener is not told. Nothing is logged when the view is null or has no
     * current URL.
     */
    final override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
        view?.takeIf {
            it.url != null
        }?.let {
            Logger.recordMessage("WebView Error url: ${it.originalUrl}")
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // find() matches anywhere in the URL, so extra query parameters before or after the match
        // do not matter.
        val containsFitbit = Pattern.compile("app=(fitbit|lifefitness)&message=connected")
                .matcher(url)
                .find()

        // The pattern check comes first, so a matching http or https link is still consumed and
        // never loaded.
        when {
            containsFitbit -> {
                listener.onFitbitSuccess()
                return true
            }
            // The http prefix also covers https. Any other scheme returns true, so the WebView
            // never tries to load it itself.
            !url.startsWith("http") -> {
                if (url.startsWith("velrato://success")) {
                    listener.onSuccess()
                } else {
                    listener.onUrlRequested(url)
                }
                return true
            }
            else -> {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }
}
