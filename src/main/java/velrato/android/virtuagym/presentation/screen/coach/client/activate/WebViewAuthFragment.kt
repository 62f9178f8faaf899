/*
 * A web view fragment that reads a title, a URL and an auth method from its arguments and loads
 * that URL. When the auth method is "vgbasicauth" or "autologin", the URL is first passed through
 * the autologin generator. newInstance packs the values under keys that onCreate reads back, and
 * getLoadUrl uses them. On every resume it turns on JavaScript and cookies and puts the title in
 * the host's action bar.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.activate

import android.os.Bundle
import android.webkit.CookieManager

import androidx.appcompat.app.AppCompatActivity

import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.presentation.screen.webpage.view.WebViewFragment
import velrato.android.virtuagym.data.injection.Injector

import javax.inject.Inject

/**
 * For the basic auth and autologin methods, the URL to load is built by the autologin URL generator.
 */
@Deprecated("Only used for the manual coach client activation.")
class WebViewAuthFragment : WebViewFragment() {

    private var url: String? = null
    private var title = ""
    private var authMethod: String? = null
    @Inject lateinit var autologinUrlGenerator: AutologinUrlGenerator

    companion object {
        /**
         * Passing null for authMethod leaves the URL unchanged, because onCreate reads a null
         * value back as "" and that matches neither auth method.
         */
        fun newInstance(title: String, url: String, authMethod: String?): WebViewAuthFragment {
            val fragment = WebViewAuthFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putString("url", url)
            args.putString("auth_method", authMethod)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Depends on onCreate having read url from the arguments. If the arguments were missing, url
     * stays null and the !! throws.
     */
    override fun getLoadUrl(): String {
        var output = url

        if (authMethod == "vgbasicauth"
                || authMethod == "autologin") {
            output = autologinUrlGenerator.buildAutologinUrl(url)
        }

        return output!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.fragmentComponent(this).inject(this)

        // Get arguments
        val arguments = arguments
        if (arguments != null) {
            url = arguments.getString("url", "")
            title = arguments.getString("title", "")
            authMethod = arguments.getString("auth_method", "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // These settings are reapplied on each resume, not set once when the view is created.
        getWebView().settings.javaScriptEnabled = true
        CookieManager.getInstance().setAcceptCookie(true)

        // Update the title
        val supportActionBar = (activity as AppCompatActivity?)!!.supportActionBar!!
        supportActionBar.title = title
    }
}
