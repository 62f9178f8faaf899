/*
 * Runs a login screen for a club-branded app. onCreate injects dependencies, styles the fields and
 * buttons, and wires click and keyboard actions. It then hands itself to the presenter as its view
 * and shows or hides the registration, email-login and login-issues sections from resource flags
 * and a developer preference. onResume and onPause start and stop the inner access presenter.
 * OAuth login launches an AppAuth authorization intent, and onActivityResult passes the response
 * to the prefs interactor and then runs the token exchange. ssoAuthService carries the AppAuth
 * service from startOauthLogin to onActivityResult.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.EditorActionListener
import velrato.android.common.extensions.KeyListener
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.common.presentation.keyboard.GlobalLayoutDispatcher
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.text.AgreementOfUseSpanGenerator
import velrato.android.vg_oauth.domain.prefs.VgOauthStatePrefsInteractor
import velrato.android.virtuagym.BuildFlavourConfig
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.screen.access.cma.presenter.CmaAccessPresenter
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_access_cma.*
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues

/**
 * Acts as the presenter's View: the presenter calls these overrides to change the UI and to read
 * input and configuration flags.
 */
class CmaAccessActivity : BaseActivity(), CmaAccessPresenter.View {

    /**
     * Not injected; assigned in startOauthLogin. onActivityResult checks isInitialized because a
     * recreated activity reaches the OAuth result without ever setting it.
     */
    lateinit var ssoAuthService: AuthorizationService

    @Inject
    lateinit var presenter: CmaAccessPresenter
    @Inject
    lateinit var softKeyboardController: SoftKeyboardController
    @Inject
    lateinit var dialogFactory: DialogFactory
    @Inject
    lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    var pendingRequest = 0
    var isFirstRun = true
    // The card content's natural height, recorded on the first layout pass (GlobalLayoutDispatcher).
    var cardContentHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view properties used below (email, password, login_button, and so on)
        // resolve against this layout, so it must be set before any of them is touched.
        setContentView(velrato.android.virtuagym.pro.jongpersonaltraining.R.layout.activity_access_cma)

        // Must run before keyboardHelper and the presenter are used below; reading a lateinit
        // field earlier throws UninitializedPropertyAccessException.
        Injector.getComponent(this).injectCmaAccessActivity(this)

        keyboardHelper.attachToActivity(this)

        // Force a white tint on the input fields
        ViewCompat.setBackgroundTintList(email, ColorStateList.valueOf(Color.WHITE))
        ViewCompat.setBackgroundTintList(password, ColorStateList.valueOf(Color.WHITE))

        // Tint the login button with the action bar color and the register button white
        val cmaActionBarColor = ResourcesCompat.getColor(resources, velrato.android.virtuagym.pro.jongpersonaltraining.R.color.bg_action_bar, null)
        ViewCompat.setBackgroundTintList(login_button, ColorStateList.valueOf(cmaActionBarColor))
        val whiteColor = ResourcesCompat.getColor(resources, com.brightcove.player.R.color.white, null)
        ViewCompat.setBackgroundTintList(register_button, ColorStateList.valueOf(whiteColor))

        // Listens on the whole root view, so the dispatcher is called on every global layout pass,
        // not just the first.
        root_view.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutDispatcher(this, 2))

        // Combining the text class with the password variation makes the field mask its
        // characters.
        password.editText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        CmaAccessPasswordDoneAction(this).let {
            password.editText.setOnEditorActionListener(EditorActionListener(it, 0))
            password.editText.setOnKeyListener(KeyListener(it, 0))
        }

        // The IME action or key event from the email field goes to a separate action from the one
        // used by the password field.
        CmaAccessPasswordSelectAllAction(this).let {
            email.editText.setOnEditorActionListener(EditorActionListener(it, 0))
            email.editText.setOnKeyListener(KeyListener(it, 0))
        }

        setSystemUI(BaseActivity.SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        CmaAccessPasswordDoneAction(this).let {
            password.editText.setOnEditorActionListener(EditorActionListener(it, 0))
            password.editText.setOnKeyListener(KeyListener(it, 0))
        }

        val greyLinkTextColor14Opacity = "#11000000"
        val agreementOfUseSpan = AgreementOfUseSpanGenerator.createClickableAgreementSpan(
                applicationContext,
                CmaAccessPrivacyStatementSpanAction(this),
                CmaAccessTermsSpanAction(this),
                CmaAccessClubPrivacyStatementSpanAction(this),
                CmaAccessClubTermsSpanAction(this),
                AgreementOfUseSpanGenerator.Style.PRIMARY_LIGHT
        )

        // The span holds four clickable parts, one per action passed above.
        agreement_of_use.text = agreementOfUseSpan
        agreement_of_use.setHighlightColor(Color.parseColor(greyLinkTextColor14Opacity))
        // Without LinkMovementMethod the TextView does not route taps to its clickable spans, so
        // the agreement links would not respond.
        agreement_of_use.movementMethod = LinkMovementMethod.getInstance()

        // Each click action gets this activity and is built once, here.
        login_button.onClick(CmaAccessLoginClickAction(this))
        register_button.onClick(CmaAccessRegisterClickAction(this))
        forgot_password_button.onClick(CmaAccessForgotPasswordClickAction(this))
        dev_settings_button.onClick(CmaAccessDevSettingsClickAction(this))

        // view is assigned first because every view.* call in this block goes through it.
        requirePresenter().apply {
            view = this@CmaAccessActivity
            context?.let {
                // The interactor is built from the application context, so it does not hold this
                // activity. The shared instance keeps only a weak reference; the presenter field
                // is what keeps the object alive.
                val interactor = VgOauthStatePrefsInteractor(it.applicationContext)
                VgOauthStatePrefsInteractor.instance.set(WeakReference(interactor))
                vgOauthStatePrefsInteractor = interactor
            }
            accessView.initialize(accessPresenter, this@CmaAccessActivity.getSettings())
            // Show the register button when a registration method is enabled, unless OAuth is enabled without web registration
            val showRegistration = when {
                view.isEmailRegistrationEnabled() || view.isWebRegistration() || view.isCustomRegistration() -> when {
                    view.isOauthEnabled() -> view.isWebRegistration()
                    else -> true
                }
                else -> false
            }
            if (showRegistration) {
                // showRegisterButton makes the register button visible; hideRegistration hides it
                // together with the "or" text and its dividers.
                view.showRegisterButton()
            } else {
                view.hideRegistration()
            }
            if (view.isOauthEnabled()) {
                // hideEmailLogin hides the email, password and forgot-password fields, since OAuth
                // login does not use them.
                view.hideEmailLogin()
            }
            // An empty login_issues_url string leaves the login issues button in its default
            // state.
            if (view.getLoginIssuesUrl().isNotEmpty()) {
                view.showLoginIssuesButton()
            }
            // Runs unconditionally, so the dev settings button is hidden on every launch of this
            // screen.
            view.hideDevSettings()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen is tracked again each time the user returns. It is
        // paired with onPause, which stops the access presenter.
        requirePresenter().apply {
            accessPresenter.start()
            analyticsInteractor.trackScreen(AnalyticsScreen.CMA_ACCESS)
        }
    }

    override fun onPause() {
        super.onPause()
        requirePresenter().apply {
            accessPresenter.stop()
            // Clearing here ends the presenter's subscriptions whenever the screen leaves the
            // foreground.
            subscriptions.clear()
        }
    }

    override fun hideEmailLogin() {
        email.gone()
        password.gone()
        forgot_password_button.gone()
    }

    override fun hideRegistration() {
        register_button.gone()
        or_text.gone()
        or_left_divider.gone()
        or_right_divider.gone()
    }

    override fun hideDevSettings() {
        dev_settings_button.gone()
    }

    override fun showRegisterButton() {
        register_button.visible()
    }

    override fun showLoginIssuesButton() {
        login_issues_button.visible()
        // The URL is read again through the presenter's view at click time, not captured when the
        // button is shown.
        login_issues_button.onClick {
            val presenter = requirePresenter()
            val navigator = presenter.navigator
            val url = presenter.view.getLoginIssuesUrl()
            val activity = navigator.activity
            val title = navigator.activity.getString(R.string.action_login_issues)
            navigator.startActivityWithTransition(
                    WebPageActivity.createIntent(activity, url, title, false, false, false, false, false),
                    ActivityTransition.PUSH_IN_FROM_RIGHT
            )
        }
    }

    /**
     * Example: a non-production build with the extra absent (default true) and Play Services
     * available sets enableTestAccounts and forceSync to true. In any build showLoginHints is set
     * to true. This method never sets these static flags back to false, so a true value set
     * earlier in the process stays true.
     */
    fun getSettings(): AccessPresenter.Settings {
        val useGoogleSmartLock = intent.getBooleanExtra(EXTRA_USE_GOOGLE_SMART_LOCK, true)
        val enableTestAccounts = useGoogleSmartLock &&
                !BuildFlavourConfig.isProduction &&
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
        if (enableTestAccounts) {
            AccessPresenter.Settings.enableTestAccounts = true
            AccessPresenter.Settings.forceSync = true
        }
        AccessPresenter.Settings.showLoginHints = true
        // Maps the static flags onto the instance: preloadData from showLoginHints,
        // rememberCredentials from forceSync, testAccounts from enableTestAccounts.
        return AccessPresenter.Settings(
                preloadData = AccessPresenter.Settings.showLoginHints,
                rememberCredentials = AccessPresenter.Settings.forceSync,
                testAccounts = AccessPresenter.Settings.enableTestAccounts)
    }

    /**
     * Builds an authorization-code request with no registration endpoint (null third argument) and
     * the redirect URI from resources. The service is kept in ssoAuthService so the token exchange
     * in onActivityResult can reuse it.
     */
    override fun startOauthLogin(authEndpoint: Uri, tokenEndpoint: Uri, clientId: String) {
        val redirectUri = Uri.parse(resources.getString(R.string.vg_oauth_redirect_uri))
        val serviceConfig = AuthorizationServiceConfiguration(authEndpoint, tokenEndpoint, null)

        val builder = AuthorizationRequest.Builder(
                serviceConfig,
                clientId,
                ResponseTypeValues.CODE,
                redirectUri
        )

        val request = builder.build()

        val service = AuthorizationService(this)
        ssoAuthService = service
        val authIntent = service.getAuthorizationRequestIntent(request)

        // REQ_CODE_OAUTH_LOGIN is the code onActivityResult matches to handle the returned
        // authorization response.
        startActivityForResult(authIntent, REQ_CODE_OAUTH_LOGIN)
    }

    override fun showForgotPasswordInfo() {
        // OK dismisses the dialog and then opens password reset through the navigator; cancel only
        // cancels the dialog.
        dialogFactory.createPromptDialogFromText(getString(R.string.forget_password_extra_info)).let {
            it.okCancelListener = object : OkCancelDialog.Listener {
                override fun onOkClicked(dialog: Dialog?) {
                    dialog?.dismiss()
                    requirePresenter().navigator.openPasswordReset()
                }

                override fun onCancelClicked(dialog: Dialog?) {
                    dialog?.cancel()
                }
            }
            it.show()
        }
    }

    /**
     * The only loading feedback here is hiding the keyboard, using the email field's window token.
     */
    override fun showLoading() {
        softKeyboardController.hideKeyboard(email.windowToken)
    }

    override fun showError(message: String) {
        dialogFactory.createMessageDialog(message).show()
    }

    /**
     * Only hides the keyboard, deferred, from the email field; no error text is set on the field
     * here.
     */
    override fun showEmptyEmailError() {
        softKeyboardController.hideKeyboardDeferred(email.editText)
    }

    override fun showEmptyPasswordError() {
        softKeyboardController.hideKeyboardDeferred(password.editText)
    }

    override fun getLoginIssuesUrl() = getString(R.string.login_issues_url)

    /**
     * Either source is enough: the resource flag or the developer preference stored under
     * DEV_VG_OAUTH.
     */
    override fun isOauthEnabled() =
            resources.getBoolean(R.bool.vg_oauth_enabled) || VelratoAppBase.getPrefs().getBoolean(DEV_VG_OAUTH, false)

    override fun isWebRegistration() = resources.getBoolean(R.bool.web_page_registration_enabled)

    override fun isCustomRegistration() = resources.getBoolean(R.bool.custom_id_registration_enabled)

    override fun isEmailRegistrationEnabled() = resources.getBoolean(R.bool.email_registration_enabled)

    /**
     * An empty forget_password_extra_info string means there is no extra info to show.
     */
    override fun hasForgotPasswordInfo() = getString(R.string.forget_password_extra_info).isNotEmpty()

    override fun getEmail() = email.editText.text.toString()

    override fun getPassword() = password.editText.text.toString()

    /**
     * The signup and unlock request codes are local values, while the OAuth code comes from the
     * companion object. For signup and unlock, only RESULT_OK shows a dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val REQ_CODE_SIGNUP = 20
        val REQ_CODE_UNLOCK = 19

        when (requestCode) {
            REQ_CODE_SIGNUP -> {
                if (resultCode == Activity.RESULT_OK) {
                    dialogFactory.createMessageDialogWithIcon(R.string.alternative_signup_success_message, R.string.signuplogin_success).show()
                    requirePresenter().apply {
                        val builder = AnalyticsParameterBuilder()
                        builder.putParameter(AnalyticsParameterEvent.METHOD, "email")
                        // Records a successful signup with the method parameter set to "email".
                        analyticsInteractor.trackEvent(AnalyticsEvent.ACTION_SIGNUP_SUCCESSFUL, builder.parameters)
                    }
                }
            }
            REQ_CODE_UNLOCK -> {
                if (resultCode == Activity.RESULT_OK) {
                    dialogFactory.createMessageDialogWithIcon(R.string.account_unlocked_message, R.string.account_unlocked_title).show()
                }
            }

            REQ_CODE_OAUTH_LOGIN -> {
                // A result without a data intent throws IllegalStateException here, before any
                // parsing.
                checkNotNull(data)
                val resp = AuthorizationResponse.fromIntent(data)
                val ex = AuthorizationException.fromIntent(data)
                if (!::ssoAuthService.isInitialized) ssoAuthService = AuthorizationService(this)

                requirePresenter().apply {
                    val service = ssoAuthService
                    // Both the response and the exception are stored before any token request, so
                    // the state is updated even on failure, when resp is null.
                    vgOauthStatePrefsInteractor.updateAfterAuthorization(resp, ex)

                    resp?.let {
                        // Only a successful authorization response leads to a token exchange,
                        // using the service created in startOauthLogin, or a new one if the
                        // activity was recreated since then.
                        service.performTokenRequest(resp.createTokenExchangeRequest(), MultiCallback(this, 2))
                    }
                }
            }
        }
        // Called after every branch, including request codes not matched above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns the injected presenter; calling it before injection throws, because the field is
     * lateinit.
     */
    fun requirePresenter(): CmaAccessPresenter = presenter

    companion object {
        /**
         * Intent extra read by getSettings; when absent it defaults to true.
         */
        const val EXTRA_USE_GOOGLE_SMART_LOCK = "extra_use_google_smart_lock"

        /**
         * Ties startOauthLogin to the OAuth branch in onActivityResult.
         */
        const val REQ_CODE_OAUTH_LOGIN = 35
        /**
         * Preference key read by isOauthEnabled to turn on OAuth regardless of the resource flag.
         */
        const val DEV_VG_OAUTH = "dev.force_vg_oauth_authentication"
    }
}
