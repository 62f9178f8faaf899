/*
 * Builds its view tree in code. onCreateView creates the WebView, wraps it in a SwipeRefreshLayout
 * when refresh is enabled, and adds it to fill a layout root; onViewCreated then sets settings and
 * clients and loads the page. Subclasses shape the screen through the open hooks, and the page's
 * start, finish and title events come back to them through the two clients.
 */
package velrato.android.common.presentation.screen.webpage.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import velrato.android.common.extensions.KeyListener

/**
 * Base of the screens that show one web page in a fragment: the page of [getUrl] is loaded in a
 * web view placed in the layout of [getLayoutResId] (or alone when there is none), pulled down to
 * reload when [isRefreshEnabled], and the back key goes back in the page's history first.
 */
abstract class WebViewFragment : Fragment() {

    interface OnPageStartedListener {
        fun onPageStarted(url: String)
    }

    /**
     * Called for every main page start, swipe reloads included, with the url being loaded; a
     * listener set after loading has begun misses the first start.
     */
    var onPageStartedListener: OnPageStartedListener? = null

    /** Pages of these screens run scripts only when this is set. */
    var useJavascriptInterface = false

    open val isRefreshEnabled: Boolean
        get() = true

    /**
     * Assigned in onCreateView, so calling getWebView before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView
    /**
     * Null when isRefreshEnabled is false, which makes the reset in onPageFinished a no-op.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /** The screen's layout; 0 shows the web view alone. */
    open fun getLayoutResId(): Int = 0

    /** The page to open; by default the url given in the arguments. */
    open fun getLoadUrl(): String = arguments?.getString("url") ?: ""

    /**
     * This is the value that is loaded, so overriding it bypasses getLoadUrl; with no url argument
     * the default loads an empty string.
     */
    open fun getUrl(): String = getLoadUrl()

    open fun onTitleChanged(newTitle: String) {}

    /**
     * An override must call super, or the spinner started by a pull to refresh keeps spinning.
     */
    open fun onPageFinished(view: WebView, url: String) {
        swipeRefreshLayout?.isRefreshing = false
    }

    fun getWebView(): WebView = webView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        webView = WebView(requireContext())
        val webContent: View = if (isRefreshEnabled) {
            SwipeRefreshLayout(requireContext()).also {
                it.addView(webView)
                it.setOnRefreshListener { webView.reload() }
                swipeRefreshLayout = it
            }
        } else {
            webView
        }
        val layoutResId = getLayoutResId()
        // An inflated layout must have a ViewGroup root or the cast throws; the web content is
        // added as its last child and fills it.
        val root = if (layoutResId != 0) inflater.inflate(layoutResId, container, false) as ViewGroup else FrameLayout(requireContext())
        root.addView(webContent, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings are read once here, so useJavascriptInterface must be set before the view is
        // created; changing it afterwards has no effect on this web view.
        webView.settings.javaScriptEnabled = useJavascriptInterface
        webView.settings.domStorageEnabled = true
        // Lets the web view take focus in touch mode, so it receives the key events that the
        // listener below handles.
        webView.isFocusableInTouchMode = true
        webView.setOnKeyListener(KeyListener(this, 1))
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                onPageStartedListener?.onPageStarted(url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                this@WebViewFragment.onPageFinished(view, url)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // A null title is passed on as an empty string.
                onTitleChanged(title ?: "")
            }
        }
        // The page is loaded last, after both clients are set, so the first page's start, title
        // and finish events reach them.
        webView.loadUrl(getUrl())
    }
}
