/*
 * Presenter for a login and registration screen that reads input and flags from its View and
 * routes each click to one of several flows. Login starts an OAuth authorization through the View,
 * or sends email and password to AccessPresenter. Registration opens a web page, opens a custom
 * registration activity, or signs up by email through AccessPresenter. Both view and
 * vgOauthStatePrefsInteractor carry no injection annotation, so the caller must assign them before
 * any click handler runs. isRegistering records which of the two actions was started last.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity
import velrato.android.networking.api.ApiResourcesMicroservices
import velrato.android.vg_oauth.domain.prefs.VgOauthStatePrefsInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessView
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view.CmaCustomRegistrationActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class CmaAccessPresenter @Inject constructor() {
    @Inject
    lateinit var navigator: Navigator

    /**
     * Implemented by the screen: the presenter pulls field values and feature flags from it and
     * pushes loading, error and navigation calls back to it.
     */
    interface View {
        fun showLoading()
        fun showEmptyEmailError()
        fun showEmptyPasswordError()
        fun hideDevSettings()
        fun hideRegistration()
        fun showError(errorMessage: String)
        fun getEmail(): String
        fun getPassword(): String
        fun getLoginIssuesUrl(): String
        fun hasForgotPasswordInfo(): Boolean
        fun hideEmailLogin()
        fun isEmailRegistrationEnabled(): Boolean
        fun isWebRegistration(): Boolean
        fun isCustomRegistration(): Boolean
        fun showRegisterButton()
        fun showLoginIssuesButton()
        fun isOauthEnabled(): Boolean
        fun startOauthLogin(authorizationEndpoint: Uri, tokenEndpoint: Uri, clientId: String)
        fun showForgotPasswordInfo()
    }

    @Inject
    lateinit var accessView: AccessView

    @Inject
    lateinit var accessPresenter: AccessPresenter

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject lateinit var context: Context

    /**
     * Must be set before onLoginClicked takes the OAuth path, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vgOauthStatePrefsInteractor: VgOauthStatePrefsInteractor

    /**
     * Must be set before either click handler runs, since every path reads from it first.
     */
    lateinit var view: View

    val subscriptions = CompositeSubscription()

    /**
     * onRegisterClicked sets this to true and onLoginClicked sets it to false, each before any
     * other step.
     */
    var isRegistering = false

    /**
     * Shows at most one error, and the email error wins: with both fields empty only the email
     * error appears, and with both filled nothing is shown.
     */
    fun showFieldErrors(hasEmail: Boolean, hasPassword: Boolean) {
        if (!hasEmail) {
            view.showEmptyEmailError()
        } else if (!hasPassword) {
            view.showEmptyPasswordError()
        }
    }

    fun onLoginClicked() {
        isRegistering = false

        if (view.isOauthEnabled()) {
            // An already authorized stored state skips the OAuth flow and reports an error
            // instead.
            if (!vgOauthStatePrefsInteractor.getAuthState().isAuthorized()) {
                val authorizationEndpoint = resourceRetriever.getString(
                    R.string.vg_oauth_authorization_endpoint_live
                )

                // A developer preference can force the hint; when it is blank the resource default
                // replaces it.
                var idpHint = VelratoAppBase.prefs.getString(
                    "dev.force_vg_oauth_idp_hint",
                    ""
                )
                val defaultIdpHint = resourceRetriever.getString(R.string.vg_oauth_kc_idp_hint)
                // Without a forced hint the configured default hint is used
                if (idpHint.isBlank()) {
                    idpHint = defaultIdpHint
                }
                val uriBuilder = Uri.parse(authorizationEndpoint).buildUpon()
                // If the default is blank as well, no kc_idp_hint parameter is added; a hint "abc"
                // turns the endpoint into endpoint?kc_idp_hint=abc.
                if (!idpHint.isBlank()) {
                    uriBuilder.appendQueryParameter("kc_idp_hint", idpHint)
                }

                val authorizationUri = uriBuilder.build()

                val tokenEndpoint = Uri.parse(
                    resourceRetriever.getString(R.string.vg_oauth_token_endpoint_live)
                )

                // The dev.usetest flag picks which client id getVgAuthClientId returns, and a
                // non-blank forced client id preference overrides that result.
                val useTest = VelratoAppBase.prefs.getBoolean("dev.usetest")
                val vgAuthClientId = ApiResourcesMicroservices.getVgAuthClientId(resourceRetriever.resources, useTest)
                view.startOauthLogin(
                    authorizationUri,
                    tokenEndpoint,
                    VelratoAppBase.prefs.getString(
                        "dev.force_vg_oauth_client_id",
                        ""
                    ).ifBlank {
                        vgAuthClientId
                    }
                )
            } else {
                view.showError("User is already logged in")
            }
        } else {
            val email = view.getEmail()
            val password = view.getPassword()

            val hasEmail = email.isNotEmpty()
            val hasPassword = password.isNotEmpty()

            // Login only starts with both fields filled; showFieldErrors still runs afterwards but
            // shows nothing in that case.
            if (hasEmail && hasPassword) {
                view.showLoading()
                accessPresenter.loginWithEmail(email, password)
            }

            showFieldErrors(hasEmail, hasPassword)
        }
    }

    @Suppress("LongMethod", "NestedBlockDepth")
    fun onRegisterClicked() {
        isRegistering = true

        // Checks run in a fixed order: web registration first, then custom registration, and email
        // sign-up only when neither flag is set.
        if (view.isWebRegistration()) {
            view.showLoading()
            val domain = navigator.activity.getString(R.string.default_domain)
            val registerUrl = navigator.activity.getString(R.string.web_page_register_url, domain)
            val registerTitle = navigator.activity.getString(R.string.register_title)
            // The register page opens with request code 20, which the activity result handling
            // must match.
            navigator.startActivityForResultWithTransition(
                WebPageActivity.createIntent(
                    navigator.activity,
                    registerUrl,
                    registerTitle
                ),
                20,
                null
            )
        } else if (view.isCustomRegistration()) {
            view.showLoading()
            val email = view.getEmail()
            val password = view.getPassword()
            // Email and password go to the custom screen as extras without checking for empty
            // values, unlike the email sign-up branch.
            val intent = Intent(navigator.activity, CmaCustomRegistrationActivity::class.java)
            intent.putExtra("extra_email", email)
            intent.putExtra("extra_password", password)
            navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        } else {
            val email = view.getEmail()
            val password = view.getPassword()

            val hasEmail = email.isNotEmpty()
            val hasPassword = password.isNotEmpty()

            // Same rule as login: sign-up needs both fields, and missing ones are reported by
            // showFieldErrors.
            if (hasEmail && hasPassword) {
                view.showLoading()
                accessPresenter.signUpWithEmail(email, password)
            }

            showFieldErrors(hasEmail, hasPassword)
        }
    }
}
