package velrato.android.virtuagym.presentation.screen.coach.client.activate

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.common.presentation.screen.webpage.view.WebViewFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FragmentWrapperActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

/**
 * Show a webview fragment to let the coach activate the coach client manually.
 */
class ActivateCoachClientWebViewActivity : FragmentWrapperActivity() {

    @Inject
    lateinit var keyboardHelper: AdjustResizeKeyboardHelper
    @Inject lateinit var autologinUrlGenerator: AutologinUrlGenerator

    /**
     * Return the resulting webviewfragment
     */
    override fun createFragment(): Fragment {
        // Falls back to member id 0 when no coach client is selected.
        val memberId = SharedHelpers.getInt(VelratoAppBase.Companion, "selected_coach_client.member_id", 0).toLong()
        // A missing activation key extra becomes the text "null" in the path, for example
        // "/signup/invite/42-null".
        val url = "/signup/invite/$memberId-${intent.getStringExtra("extra_activation_key")}"
        val title = getString(R.string.activate_manually)

        val urlToLoad = autologinUrlGenerator.buildAutologinUrl(url)
        // authMethod is null, so the fragment loads urlToLoad as given and does not wrap it in an
        // autologin URL a second time.
        val webViewFragment = WebViewAuthFragment.newInstance(title, urlToLoad, null)

        // Listen to the result. If the webpage tries to redirect and is not the account creation page anymore, the
        // coach has activated the coach client, thus you can close this activity and return to the contact defails.
        webViewFragment.onPageStartedListener = object : WebViewFragment.OnPageStartedListener {

            override fun onPageStarted(url: String) {
                // Any page whose URL lacks "signup" or "invite" means the invite page was left, so
                // the client counts as activated and the caller gets RESULT_OK.
                if (!url.contains("signup") || !url.contains("invite")) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

        return webViewFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        displayCancel(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        // Attached after super.onCreate, which runs injectDependencies, so keyboardHelper is set
        // by this point.
        keyboardHelper.attachToActivity(this)
    }

    override fun injectDependencies() {
        Injector.activityComponent(this).injectActivateCoachClientWebViewActivity(this)
    }

    companion object
}
