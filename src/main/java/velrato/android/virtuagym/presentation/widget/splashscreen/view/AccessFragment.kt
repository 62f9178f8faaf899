/*
 * Runs the welcome screen of the access flow: a fitness carousel with login and sign-up buttons
 * that, when tapped, reshapes the same ConstraintLayout into an email and password form by
 * applying ConstraintSets inside a 200 ms AutoTransition. The animationState field decides whether
 * a button press opens a form or submits it, and every change to it is reported to the host
 * through Listener. Input goes to AccessFragmentPresenter, which answers through the View methods
 * here, and accepted credentials are forwarded to the Listener. It also starts an AppAuth
 * authorization-code request and exchanges the returned code for tokens in onActivityResult. The
 * layout restored by resetToInitialState is the snapshot that showFitnessCarousel takes, and the
 * host must set listener before any state change.
 */
package velrato.android.virtuagym.presentation.widget.splashscreen.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.applyWindowInsets
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.widget.blur.RealtimeBlurView
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.common.presentation.widget.edittext.InputTypedEditText
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.common.presentation.widget.text.AgreementOfUseSpanGenerator
import velrato.android.common.presentation.widget.viewpager.DisableableViewPager
import velrato.android.networking.api.ApiResourcesMicroservices
import velrato.android.vg_oauth.domain.prefs.VgOauthStatePrefsInteractor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.splashscreen.presenter.AccessFragmentPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues

class AccessFragment : Fragment(), AccessFragmentPresenter.View {

    /**
     * Filled by the injector in onCreate, so they are unavailable before then.
     */
    @Inject lateinit var presenter: AccessFragmentPresenter
    @Inject lateinit var softKeyboardController: SoftKeyboardController
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var userDetails: UserDetails

    /**
     * Assigned by the host; the animationState setter calls it, so an unset listener throws on the
     * first state change.
     */
    lateinit var listener: Listener

    /**
     * Created in navigateToOAuthLogin, or in onActivityResult when the instance receiving the
     * result never started the request.
     */
    lateinit var ssoAuthService: AuthorizationService

    /**
     * INITIAL shows the carousel and the choice buttons; SIGN_UP and LOGIN show the input form for
     * that mode.
     */
    enum class AnimationState { INITIAL, SIGN_UP, LOGIN }

    interface Listener {
        fun onSignUp(email: String, password: String)
        fun onLogin(email: String, password: String)
        fun onCancel()
        fun onAnimationStateChanged(state: AnimationState)
    }

    /**
     * The setter notifies the listener on every assignment, even when the value does not change.
     */
    private var animationState = AnimationState.INITIAL
        set(value) {
            field = value
            listener.onAnimationStateChanged(value)
        }
    /**
     * Snapshot of the starting layout, filled in showFitnessCarousel and applied again by
     * resetToInitialState.
     */
    private val constraintSet = ConstraintSet()

    /**
     * Stays null until showFitnessCarousel runs; the carousel helpers below skip their work while
     * it is null.
     */
    private var carouselFragment: FitnessCarouselFragment? = null
    /**
     * These values are passed to the carousel fragment when showFitnessCarousel creates it, so
     * they must be filled before that call.
     */
    var carouselEnabled = true
    val carouselTitles: MutableList<String> = ArrayList()
    val carouselSubtitles: MutableList<String> = ArrayList()
    val carouselImages: MutableList<Drawable> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before onViewCreated, which reads the injected fields.
        Injector.fragmentComponent(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_access, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Leaves fullscreen mode on the host window; window insets are applied to the layout
        // further below.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        view.findViewById<RoundedCornersInputEditText>(R.id.email).run {
            // Email input is limited to characters the EMAIL filter allows and to 50 characters at
            // most.
            inputFilters = arrayOf<InputFilter>(CustomInputFilter(InputFilterType.EMAIL), InputFilter.LengthFilter(50))
            inputTypes = InputTypedEditText.CustomInputType.EMAIL
            // Focusing the field clears any error the presenter displayed on it.
            editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) hideEmailError()
            }
            // The keyboard's done action moves focus from email to password.
            setOnActionDoneListener {
                this@AccessFragment.requireView()
                        .findViewById<RoundedCornersInputEditText>(R.id.password).editText.requestFocus()
            }
        }

        view.findViewById<RoundedCornersInputEditText>(R.id.password).run {
            // Password input rejects emoji and is capped at 30 characters.
            inputFilters = arrayOf<InputFilter>(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(30))
            inputTypes = InputTypedEditText.CustomInputType.PASSWORD
            editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) hidePasswordError()
            }
            // Done on the password field calls the active mode's switch method, which submits
            // because the state already equals that mode; in INITIAL nothing happens.
            setOnActionDoneListener {
                when (animationState) {
                    AnimationState.LOGIN -> switchToLogin()
                    AnimationState.SIGN_UP -> switchToSignUp()
                    else -> {
                    }
                }
            }
        }

        // The text buttons and the rounded buttons share the switch methods: the first press opens
        // the form, and a second press in that mode submits it.
        view.findViewById<AppCompatTextView>(R.id.log_in_text_button).onClick {
            switchToLogin()
        }

        view.findViewById<AppCompatTextView>(R.id.sign_up_text_button).onClick {
            switchToSignUp()
        }

        view.findViewById<BrandAwareRoundedButton>(R.id.login_button).onClick {
            switchToLogin()
        }

        view.findViewById<BrandAwareRoundedButton>(R.id.sign_up_button).onClick {
            switchToSignUp()
        }

        view.findViewById<ImageButton>(R.id.cancel_button).onClick {
            resetToInitialState()
        }

        view.findViewById<AppCompatButton>(R.id.forgot_password_button).onClick {
            presenter.navigator.openPasswordReset()
        }

        view.findViewById<AppCompatButton>(R.id.dev_settings_button).onClick {
            presenter.navigator.openDevSettings()
        }

        // The placeholder Facebook button only gets a handler without coaching features, matching
        // switchToLogin, which shows it only in that case.
        if (!userDetails.hasCoachingFeatures()) {
            view.findViewById<AppCompatButton>(R.id.missing_facebook_login_button).onClick {
                dialogFactory.createMessageDialog(resources.getString(R.string.is_coming_soon,
                        resources.getString(R.string.facebook))).show()
            }
        }

        // Of the four span actions, only the first two reach the presenter; the others are no-ops.
        // activity!! throws if the fragment is detached.
        val spanClickListener = AgreementOfUseSpanGenerator.createClickableAgreementSpan(activity!!.applicationContext,
                { presenter.onTermsOfUseClicked() },
                { presenter.onPrivacyPolicyClicked() },
                {},
                {},
                AgreementOfUseSpanGenerator.Style.BOLD)

        view.findViewById<TextView>(R.id.agreement_of_use).run {
            text = spanClickListener
            highlightColor = Color.parseColor("#11000000")
            // Without LinkMovementMethod the clickable spans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        view.findViewById<ConstraintLayout>(R.id.constraint_layout).applyWindowInsets()

        // Devices below API 23 get a plain overlay instead of the realtime blur
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            view.findViewById<RealtimeBlurView>(R.id.blur_view).gone()
            view.findViewById<View>(R.id.blur_shadow).gone()
            view.findViewById<View>(R.id.overlay_view).show()
        } else {
            view.findViewById<View>(R.id.overlay_view).gone()
        }

        // Wired last, after every view listener is set, so that presenter callbacks find a fully
        // prepared view.
        presenter.view = this

        // Runs after the dev settings click handler is attached, so the button is hidden from the
        // start.
        hideDevSettingsButton()
    }

    /**
     * Two-step action: from INITIAL or SIGN_UP it animates into the login form and sets LOGIN;
     * called again while in LOGIN, it sends the current email and password text to
     * presenter.onLoginClicked.
     */
    fun switchToLogin() {
        if (animationState == AnimationState.LOGIN) {
            presenter.onLoginClicked(
                    requireView().findViewById<RoundedCornersInputEditText>(R.id.email).inputText,
                    requireView().findViewById<RoundedCornersInputEditText>(R.id.password).inputText)
        } else {
            disableCarouselSwiping()
            // Cloning the live layout keeps all other constraints, then the bottom anchors are
            // dropped so the login button hangs directly below the input fields.
            val loginConstraintSet = ConstraintSet()
            loginConstraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.constraint_layout))
            loginConstraintSet.clear(R.id.input_fields, ConstraintSet.BOTTOM)
            loginConstraintSet.clear(R.id.login_button, ConstraintSet.BOTTOM)
            loginConstraintSet.connect(R.id.login_button, ConstraintSet.TOP, R.id.input_fields, ConstraintSet.BOTTOM, 0)
            loginConstraintSet.setVisibility(R.id.sign_up_text_button, View.INVISIBLE)
            loginConstraintSet.setVisibility(R.id.log_in_text_button, View.INVISIBLE)
            loginConstraintSet.setVisibility(R.id.text_button_divider, View.INVISIBLE)
            loginConstraintSet.setVisibility(R.id.sign_up_button, View.INVISIBLE)
            loginConstraintSet.setVisibility(R.id.login_button, View.VISIBLE)
            loginConstraintSet.setVisibility(R.id.cancel_button, View.VISIBLE)
            loginConstraintSet.setVisibility(R.id.input_fields, View.VISIBLE)
            loginConstraintSet.setVisibility(R.id.forgot_password_button, View.VISIBLE)
            if (!userDetails.hasCoachingFeatures()) {
                loginConstraintSet.setVisibility(R.id.missing_facebook_login_button, View.VISIBLE)
            }

            // The 200 ms duration matches the blur fadeIn below, so layout and blur animate
            // together.
            val autoTransition = AutoTransition()
            autoTransition.ordering = TransitionSet.ORDERING_TOGETHER
            autoTransition.duration = 200
            // beginDelayedTransition must come before applyTo, otherwise the constraint change is
            // applied without animation.
            TransitionManager.beginDelayedTransition(
                    requireView().findViewById<ConstraintLayout>(R.id.constraint_layout), autoTransition)
            loginConstraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.constraint_layout))

            // Set after the layout change, so the listener hears LOGIN once the form is visible.
            animationState = AnimationState.LOGIN

            // The blur container is made visible before fading in, since fadeIn on a gone view
            // would not be seen.
            requireView().findViewById<FrameLayout>(R.id.blur).show()
            requireView().findViewById<FrameLayout>(R.id.blur).fadeIn(200)
            // The keyboard is requested only while the fragment still has a context.
            if (context != null) {
                softKeyboardController.showKeyboard(
                        requireView().findViewById<RoundedCornersInputEditText>(R.id.email).editText)
            }
        }
    }

    /**
     * Same two-step pattern as switchToLogin, but the form shows the sign-up button and agreement
     * text instead of the login button and forgot-password link, and submits to
     * presenter.onSignUpClicked.
     */
    fun switchToSignUp() {
        if (animationState == AnimationState.SIGN_UP) {
            presenter.onSignUpClicked(
                    requireView().findViewById<RoundedCornersInputEditText>(R.id.email).inputText,
                    requireView().findViewById<RoundedCornersInputEditText>(R.id.password).inputText)
        } else {
            disableCarouselSwiping()
            val signUpConstraintSet = ConstraintSet()
            signUpConstraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.constraint_layout))
            signUpConstraintSet.clear(R.id.input_fields, ConstraintSet.BOTTOM)
            signUpConstraintSet.clear(R.id.sign_up_button, ConstraintSet.BOTTOM)
            signUpConstraintSet.connect(R.id.sign_up_button, ConstraintSet.TOP, R.id.input_fields, ConstraintSet.BOTTOM, 0)
            signUpConstraintSet.setVisibility(R.id.sign_up_text_button, View.INVISIBLE)
            signUpConstraintSet.setVisibility(R.id.log_in_text_button, View.INVISIBLE)
            signUpConstraintSet.setVisibility(R.id.text_button_divider, View.INVISIBLE)
            signUpConstraintSet.setVisibility(R.id.sign_up_button, View.VISIBLE)
            signUpConstraintSet.setVisibility(R.id.login_button, View.INVISIBLE)
            signUpConstraintSet.setVisibility(R.id.cancel_button, View.VISIBLE)
            signUpConstraintSet.setVisibility(R.id.input_fields, View.VISIBLE)
            signUpConstraintSet.setVisibility(R.id.agreement_of_use, View.VISIBLE)

            val autoTransition = AutoTransition()
            autoTransition.ordering = TransitionSet.ORDERING_TOGETHER
            autoTransition.duration = 200
            TransitionManager.beginDelayedTransition(
                    requireView().findViewById<ConstraintLayout>(R.id.constraint_layout), autoTransition)
            signUpConstraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.constraint_layout))

            animationState = AnimationState.SIGN_UP

            requireView().findViewById<FrameLayout>(R.id.blur).show()
            requireView().findViewById<FrameLayout>(R.id.blur).fadeIn(200)
            if (context != null) {
                softKeyboardController.showKeyboard(
                        requireView().findViewById<RoundedCornersInputEditText>(R.id.email).editText)
            }
        }
    }

    /**
     * Replaces the content of carousel_fragment_holder with a new carousel and then records the
     * current layout as the INITIAL snapshot.
     */
    fun showFitnessCarousel() {
        fragmentManager?.let { fragmentManager ->
            val fragment = FitnessCarouselFragment()
            carouselFragment = fragment

            // commitAllowingStateLoss lets this run even after the host saved its state; the
            // carousel's properties are set on the object after the transaction is scheduled.
            fragmentManager.beginTransaction()
                    .replace(R.id.carousel_fragment_holder, fragment)
                    .commitAllowingStateLoss()
            fragment.titles = carouselTitles
            fragment.subtitles = carouselSubtitles
            fragment.images = carouselImages
            // The enlarged first page follows carouselEnabled.
            fragment.firstPageBig = carouselEnabled
        }

        // view!! throws if called before onCreateView; the snapshot is taken even when
        // fragmentManager is null.
        val constraintLayout: ConstraintLayout = view!!.findViewById(R.id.constraint_layout)
        constraintSet.clone(constraintLayout)
    }

    /**
     * Undoes a form: re-enables carousel paging and auto-scroll, clears both field errors, hides
     * the keyboard, animates back to the saved snapshot, fades the blur out and sets INITIAL.
     */
    fun resetToInitialState() {
        carouselFragment?.let { carouselFragment ->
            carouselFragment.autoScroll = true
            carouselFragment.requireView().findViewById<DisableableViewPager>(R.id.pager).setPagingEnabled(true)
            carouselFragment.startAutoScroll()
        }
        hideEmailError()
        hidePasswordError()
        softKeyboardController.hideKeyboard(
                requireView().findViewById<RoundedCornersInputEditText>(R.id.email).windowToken)

        val autoTransition = AutoTransition()
        autoTransition.ordering = TransitionSet.ORDERING_TOGETHER
        autoTransition.duration = 200

        val constraintLayoutForTransition: ConstraintLayout = requireView().findViewById(R.id.constraint_layout)
        TransitionManager.beginDelayedTransition(constraintLayoutForTransition, autoTransition)

        val constraintLayout: ConstraintLayout = requireView().findViewById(R.id.constraint_layout)
        constraintSet.applyTo(constraintLayout)
        // The blur is only faded out here; its visibility is not changed.
        requireView().findViewById<FrameLayout>(R.id.blur).fadeOut(200)

        animationState = AnimationState.INITIAL
    }

    /**
     * Stops the carousel from scrolling or being swiped behind an open form; requireView on the
     * carousel throws if its view is not created yet.
     */
    fun disableCarouselSwiping() {
        carouselFragment?.let { carouselFragment ->
            carouselFragment.autoScroll = false
            carouselFragment.requireView().findViewById<DisableableViewPager>(R.id.pager).setPagingEnabled(false)
            carouselFragment.stopAutoScroll()
        }
    }

    override fun hidePasswordError() {
        requireView().findViewById<RoundedCornersInputEditText>(R.id.password).clearError()
    }

    /**
     * Only moves focus to the password field.
     */
    override fun animatePasswordError() {
        requireView().findViewById<RoundedCornersInputEditText>(R.id.password).editText.requestFocus()
    }

    override fun showPasswordError() {
        requireView().findViewById<RoundedCornersInputEditText>(R.id.password).run {
            // The message comes from validate_minimum_required formatted with 6.
            errorText = this@AccessFragment.resources.getString(R.string.validate_minimum_required, 6)
            showErrorMessage()
        }
    }

    override fun hideEmailError() {
        requireView().findViewById<RoundedCornersInputEditText>(R.id.email).clearError()
    }

    /**
     * Only moves focus to the email field.
     */
    override fun animateEmailError() {
        requireView().findViewById<RoundedCornersInputEditText>(R.id.email).editText.requestFocus()
    }

    override fun showEmailError() {
        requireView().findViewById<RoundedCornersInputEditText>(R.id.email).run {
            errorText = this@AccessFragment.resources.getString(R.string.validate_minimum_required, 6)
            showErrorMessage()
        }
    }

    /**
     * The following perform methods pass the presenter's decision on to the host listener
     * unchanged.
     */
    override fun performCancel() {
        listener.onCancel()
    }

    override fun performSignUp(email: String, password: String) {
        listener.onSignUp(email, password)
    }

    override fun performLogin(email: String, password: String) {
        listener.onLogin(email, password)
    }

    /**
     * Builds an authorization-code request for the "profile" scope and launches AppAuth's
     * authorization intent; the dev.usetest preference picks which client id is used, while both
     * endpoints always come from the live string resources and no registration endpoint is given.
     */
    override fun navigateToOAuthLogin() {
        val useTestEnvironment = VelratoAppBase.prefs.getBoolean("dev.usetest")
        val vgOauthClientId = ApiResourcesMicroservices.getVgAuthClientId(resources, useTestEnvironment)
        val redirectUri = resources.getString(R.string.vg_oauth_redirect_uri)
        val serviceConfiguration = AuthorizationServiceConfiguration(
                Uri.parse(resources.getString(R.string.vg_oauth_authorization_endpoint_live)),
                Uri.parse(resources.getString(R.string.vg_oauth_token_endpoint_live)),
                null
        )
        val builder = AuthorizationRequest.Builder(
                serviceConfiguration,
                vgOauthClientId,
                ResponseTypeValues.CODE,
                Uri.parse(redirectUri)
        )
                .setScope("profile")

        val authUri = builder.build()
        // Kept in a field so onActivityResult can reuse the same service for the token exchange.
        ssoAuthService = AuthorizationService(requireContext())
        val intent = ssoAuthService.getAuthorizationRequestIntent(authUri)
        // The result comes back through onActivityResult tagged with RC_AUTH.
        startActivityForResult(intent, RC_AUTH)
    }

    override fun showMessage(message: String) {
        dialogFactory.createMessageDialog(message).show()
    }

    override fun showNoNetworkError() {
        val title = getString(R.string.signuplogin_error_network)
        val message = getString(R.string.signuplogin_error_network_message)
        dialogFactory.createMessageDialogWithTitle(title, message).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_AUTH) {
            // Assumes a result intent is present; AppAuth fills either a response or an exception
            // from it.
            val resp = AuthorizationResponse.fromIntent(data!!)
            val ex = AuthorizationException.fromIntent(data)
            val presenter = this.presenter
            // Recreates the service if this instance did not start the request.
            if (!::ssoAuthService.isInitialized) ssoAuthService = AuthorizationService(requireContext())
            val authService = ssoAuthService
            val authStateManager = VgOauthStatePrefsInteractor.getInstance(presenter.context)
            // The persisted OAuth state records the response or error before any token request is
            // made.
            authStateManager.updateAfterAuthorization(resp, ex)
            // A token exchange is only attempted when a response came back; its result is
            // delivered asynchronously to presenter.onTokenResponse.
            if (resp != null) {
                authService.performTokenRequest(resp.createTokenExchangeRequest()) { tokenResponse, exception ->
                    presenter.onTokenResponse(tokenResponse, exception)
                }
            }
        }
    }

    /**
     * Does nothing when the host is not AccessActivity or its presenter is null, because of the
     * safe cast and safe call.
     */
    override fun onAuthorizationCompleted() {
        // The OAuth state is stored by now, so the access screen logs the user in with it.
        (activity as? velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessActivity)?.presenter?.loginWithVgOauth("")
    }

    override fun showAuthorizationFailure(message: String) {
        showMessage(message)
    }

    /**
     * Lets the presenter read which form, if any, is open.
     */
    override fun getAnimationState(): AccessFragment.AnimationState {
        return animationState
    }

    /**
     * view!! restricts this to after onCreateView.
     */
    fun hideDevSettingsButton() {
        view!!.findViewById<AppCompatButton>(R.id.dev_settings_button).gone()
    }

    companion object {
        /**
         * Request code checked in onActivityResult to recognise the authorization result.
         */
        private const val RC_AUTH = 35
    }
}
