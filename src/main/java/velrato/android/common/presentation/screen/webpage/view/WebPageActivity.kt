/*
 * Hosts a full-screen web page in an in-app web view, configured entirely by intent extras that
 * createIntent packs and onCreate reads back with the same defaults. onCreate injects
 * dependencies, sets up the toolbar and system bars, then wires a chrome client that toggles
 * immersive fullscreen for video and a web view client whose Listener routes loading events to
 * presenter.view, which is this activity. The presenter builds the URL to load and to track, while
 * getUrl and the menu work from the raw extra URL. The back button first exits video fullscreen,
 * then walks web history, and only then falls through to the default handling.
 */
package velrato.android.common.presentation.screen.webpage.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.webkit.ValueCallback
import androidx.core.content.ContextCompat
import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.extensions.tint
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.screen.webpage.presenter.WebPagePresenter
import velrato.android.common.presentation.widget.inappwebview.InAppWebView
import velrato.android.common.presentation.widget.inappwebview.InAppWebViewClient
import velrato.android.common.presentation.widget.inappwebview.VideoEnabledWebChromeClient
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_web_page.*
import javax.inject.Inject

open class WebPageActivity : BaseActivity(), WebPagePresenter.View {

    /**
     * Read from the intent on first access, so it is fixed for the activity's lifetime; a missing
     * extra means false.
     */
    private val useDarkUi by lazy { intent.getBooleanExtra(extraDarkUi, false) }
    private val hideToolbar by lazy { intent.getBooleanExtra(extraHideToolbar, false) }

    /**
     * onActivityResult hands the picked file URI, or null, to this callback when one is set.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Open so a subclass can inject through a different component; it must run before
     * keyboardHelper or presenter is touched, since lateinit fields throw until injected.
     */
    open fun injectDependencies() = CommonInjector.getActivityComponent(this).injectWebPageActivity(this)

    @Inject
    lateinit var presenter: WebPagePresenter

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var permissionRequester: PermissionRequester

    @Inject
    lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    companion object {
        const val extraUrl = "extra_url"
        const val extraTitle = "extra_title"
        const val extraDarkUi = "extra_dark_ui"
        const val extraAcceptCookies = "extra_accept_cookies"
        const val extraAllowOpenInBrowser = "extra_allow_open_in_browser"
        const val extraOpenExternalLinksInBrowser = "extra_open_external_links_in_browser"
        const val extraHideToolbar = "extra_hide_toolbar"

        /**
         * The defaults match the fallbacks used when reading the extras, so an intent built here
         * and one missing an extra behave the same; the target class is always WebPageActivity,
         * even for subclasses.
         */
        fun createIntent(
            activity: Activity?,
            url: String,
            title: String,
            acceptCookies: Boolean = true,
            allowOpenInBrowser: Boolean = true,
            openExternalLinksInBrowser: Boolean = false,
            darkUi: Boolean = false,
            hideToolbar: Boolean = false
        ): Intent {
            return Intent(activity, WebPageActivity::class.java).apply {
                putExtra(extraUrl, url)
                putExtra(extraTitle, title)
                putExtra(extraAcceptCookies, acceptCookies)
                putExtra(extraAllowOpenInBrowser, allowOpenInBrowser)
                putExtra(extraOpenExternalLinksInBrowser, openExternalLinksInBrowser)
                putExtra(extraDarkUi, darkUi)
                putExtra(extraHideToolbar, hideToolbar)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_web_page)
        injectDependencies()

        keyboardHelper.attachToActivity(this)

        // Hiding the toolbar also skips the title, the dark colouring, the action bar setup and
        // the status bar padding.
        if (hideToolbar) {
            toolbar.hide()
        } else {
            // Set title.
            val title = intent.getStringExtra(extraTitle)
            toolbar.title = title

            if (isDarkUi()) {
                toolbar.setBackgroundColor(Color.BLACK)
                toolbar.setTitleTextColor(Color.WHITE)
                // mutate() gives this toolbar its own drawable state, so tinting the overflow icon
                // white does not recolour other users of the same drawable.
                toolbar.overflowIcon?.mutate()?.tint(Color.WHITE)
            }

            // Add the toolbar.
            setSupportActionBar(toolbar)
            displayCancel(toolbar, isDarkUi())

            toolbar.applyStatusBarPadding()
        }

        applySystemUiOptions()

        in_app_web_view.acceptCookies = intent.getBooleanExtra(extraAcceptCookies, true)

        // Inflated with no parent and passed to the chrome client as its loading view.
        val view = layoutInflater.inflate(R.layout.view_loading_video, null)
        in_app_web_view.webChromeClient = WebPageChromeClient(
            view,
            this,
            web_view_container,
            fullscreen_container,
            in_app_web_view
        ).apply {
            // Entering fullscreen hides both status and navigation bars; leaving it calls
            // applySystemUiOptions, which shows the bars again and restores the themed colours.
            toggledFullscreenCallback = object : VideoEnabledWebChromeClient.ToggledFullscreenCallback {
                override fun onFullscreenToggled(fullscreen: Boolean) {
                    if (fullscreen) {
                        // Fullscreen mode, hide system ui
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // Lets the web content draw behind the hidden bars; a swipe brings the
                            // bars back only briefly.
                            window.setDecorFitsSystemWindows(false)
                            window.insetsController?.let { controller ->
                                controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                                controller.systemBarsBehavior =
                                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                            }
                        } else {
                            @Suppress("DEPRECATION")
                            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        }
                    } else {
                        // Normal screen mode, restore system ui
                        applySystemUiOptions()
                    }
                }
            }
        }

        // Listener holds the presenter, so web view events reach this activity through
        // presenter.view.
        in_app_web_view.webViewClient = createInAppWebViewClient(Listener(presenter))

        // Together with the wide viewport, this makes a page without its own viewport start zoomed
        // out to fit its full width.
        in_app_web_view.settings.loadWithOverviewMode = true
        in_app_web_view.settings.useWideViewPort = true
        // Media can start playing without a user gesture.
        in_app_web_view.settings.mediaPlaybackRequiresUserGesture = false

        if (isDarkUi()) {
            in_app_web_view.setBackgroundColor(Color.BLACK)
        }

        // Page scripts can call this object under the name _BlobPdfDownload, and download requests
        // from the page go to BlobDownloadListener.
        in_app_web_view.addJavascriptInterface(DownloadBlobPdfJavascriptInterface(this), "_BlobPdfDownload")
        in_app_web_view.setDownloadListener(BlobDownloadListener(this))

        in_app_web_view.settings.setGeolocationEnabled(true)

        // Must be set before presenter.view.loadUrl below and before any Listener callback, since
        // both go through presenter.view.
        presenter.view = this

        // For the flagged account the page is never loaded; the unsupported-action message is
        // shown instead.
        if (presenter.userDetails.isAppleTestAccount()) {
            showNoContent()
        } else {
            val url = presenter.buildInAppUrl()
            presenter.view.loadUrl(url)
        }
    }

    /**
     * Open so a subclass can supply its own client; with the extra set, external links are handled
     * by ExternalLinkWebViewClient.
     */
    open fun createInAppWebViewClient(listener: Listener): InAppWebViewClient {
        return if (intent.getBooleanExtra(extraOpenExternalLinksInBrowser, false)) {
            ExternalLinkWebViewClient(listener)
        } else {
            InAppWebViewClient(listener)
        }
    }

    /**
     * reload() here only hides the progress bar, so no spinner stays over the message.
     */
    fun showNoContent() {
        reload()
        in_app_web_view.hide()
        no_content_view.setContent(null, R.string.apple_test_account_action_unsupported_action)
        no_content_view.visibility = View.VISIBLE
    }

    /**
     * The menu is inflated into the toolbar itself; returning false shows no options menu unless
     * all three conditions below pass.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val allowOpenInBrowser = intent.getBooleanExtra(extraAllowOpenInBrowser, true)

        // Matches show_open_in_browser=0, =false, or the encoded %3D0 and %3Dfalse, e.g.
        // "...?show_open_in_browser%3Dfalse" hides the menu.
        val urlContainsShowOpenInBrowserParam = "show_open_in_browser(=|%3D)(0|false)".toRegex().containsMatchIn(getUrl())

        if (!VelratoAppBase.prefs.isOpenInBrowserDisabled && allowOpenInBrowser && !urlContainsShowOpenInBrowserParam) {
            toolbar.inflateMenu(R.menu.menu_webview_options)
            return super.onCreateOptionsMenu(menu)
        }

        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_open_in_browser) {
            // Opens the URL from the intent extra, not the page the web view currently shows.
            presenter.externalActionHandler.openWebUrl(getUrl())
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Used both in onCreate and when video fullscreen ends, so it first undoes any bar hiding
     * before applying the theme.
     */
    fun applySystemUiOptions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.show(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }

        if (isDarkUi()) {
            setSystemUI(BaseActivity.SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV)
            window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        } else {
            setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        }
    }

    fun isDarkUi(): Boolean {
        return useDarkUi
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 998 reach filePathCallback.
        if (requestCode == 998) {
            // A cancelled pick, or an OK result without a URI, still calls the callback, with
            // null.
            val result: Array<Uri>? = if (resultCode == RESULT_OK) {
                val uri = data!!.data
                if (uri != null) arrayOf(uri) else null
            } else {
                null
            }
            filePathCallback?.onReceiveValue(result)
        }
    }

    /**
     * Any failure to open the link is logged and swallowed, so the activity stays open.
     */
    override fun openExternalLink(url: String) {
        try {
            externalActionHandler.openUrl(url)
        } catch (e: Exception) {
            Logger.recordException(e)
        }
    }

    // Loading
    //-----------------------------------------

    override fun loadUrl(url: String) {
        in_app_web_view.loadUrl(url)
    }

    /**
     * Shows the progress bar; the Listener calls this when loading starts.
     */
    override fun close() {
        progress_bar.show()
    }

    /**
     * Hides the progress bar; the Listener calls this when loading finishes.
     */
    override fun reload() {
        progress_bar.hide()
    }

    /**
     * Finishes with RESULT_OK; the Listener uses it both for a close request and for a load error,
     * so callers get RESULT_OK either way.
     */
    override fun hideLoader() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() so the slide-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    // Url
    //-----------------------------------------

    override fun getUrl(): String = intent.getStringExtra(extraUrl) ?: ""

    // View listener
    //-----------------------------------------

    inner class Listener(private val presenter: WebPagePresenter) : InAppWebView.WebPageListener {

        /**
         * Each callback goes through presenter.view, so it depends on that field having been set
         * in onCreate.
         */
        override fun onLoadingStarted() = presenter.view.close()
        override fun onLoadingFinished() = presenter.view.reload()
        override fun onCloseRequested() = presenter.view.hideLoader()
        override fun onLoadError() = presenter.view.hideLoader()
        override fun onExternalLink(url: String) = presenter.view.openExternalLink(url)
    }

    /**
     * Order matters: leaving video fullscreen consumes the press first, then web history, then the
     * default back handling.
     */
    override fun onBackPressed() {
        var backPressHandled = false

        (in_app_web_view.webChromeClient as? VideoEnabledWebChromeClient)?.apply {
            if (this.isVideoFullscreen) {
                this.onHideCustomView()
                backPressHandled = true
            }
        }

        if (!backPressHandled) {
            if (in_app_web_view.canGoBack()) {
                in_app_web_view?.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from background, and tracks the presenter-built
        // URL rather than the raw extra.
        presenter.analyticsInteractor.trackWebPage(presenter.buildInAppUrl())
    }
}
