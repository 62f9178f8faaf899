/*
 * Drives the access screen's login and sign-up controls, and reports results through its View,
 * which must be assigned before any handler runs. Both buttons first go through
 * validateCredentials, which checks the network and then the length of each field. Only a valid
 * result makes the View log in or sign up. When the boolean preference read in onLoginClicked is
 * true, login skips the credentials and opens OAuth login unless the stored OAuth state is already
 * authorized. Token results are handed to a MultiCallback built with this presenter.
 */
package velrato.android.virtuagym.presentation.widget.splashscreen.presenter

import android.content.Context
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.presentation.base.Presenter
import velrato.android.vg_oauth.domain.prefs.VgOauthStatePrefsInteractor
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.splashscreen.view.AccessFragment
import javax.inject.Inject
import net.openid.appauth.AuthorizationException
import net.openid.appauth.TokenResponse

class AccessFragmentPresenter @Inject constructor() : Presenter() {

    /**
     * lateinit, so calling any handler before the fragment sets this throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var context: Context

    fun validateCredentials(email: String, password: String, onValid: () -> Unit) {
        if (!networkDetector.isConnected()) {
            view.showNoNetworkError()
            return
        }

        // Simple validation
        val validEmail = email.length >= 6
        val validPassword = password.length >= 6

        if (validEmail && validPassword) {
            view.hideEmailError()
            view.hidePasswordError()
            onValid()
        } else {
            if (!validEmail) {
                view.showEmailError()
                view.animateEmailError()
            }
            if (!validPassword) {
                view.showPasswordError()
                // The password error animates only when the email is valid, so at most one field
                // animates per attempt.
                if (validEmail) {
                    view.animatePasswordError()
                }
            }
        }
    }

    fun onLoginClicked(email: String, password: String) {
        // If the key is missing, the default of false applies, and the credential path below is
        // used.
        val shouldShowOAuthLogin = SharedHelpers.getBoolean(VelratoAppBase.prefs, "dev.force_vg_oauth_authentication", false)
        if (shouldShowOAuthLogin) {
            // A user who is already authorized gets a message instead of a second OAuth flow.
            if (!VgOauthStatePrefsInteractor.getInstance(context).getState().isAuthorized) {
                view.navigateToOAuthLogin()
            } else {
                view.showMessage("User is already logged in")
            }
        } else {
            // The lambda runs only after validation passes, so performLogin never gets credentials
            // shorter than 6 characters.
            validateCredentials(email, password) {
                view.performLogin(email, password)
            }
        }
    }

    fun onSignUpClicked(email: String, password: String) {
        validateCredentials(email, password) {
            view.performSignUp(email, password)
        }
    }

    fun onTermsOfUseClicked() {
        navigator.openTermsAndConditions()
    }

    fun onPrivacyPolicyClicked() {
        navigator.openPrivacyStatementUrl()
    }

    /**
     * Exactly one of the two is non-null; the shared token callback stores the OAuth state and
     * tells the view.
     */
    fun onTokenResponse(tokenResponse: TokenResponse?, exception: AuthorizationException?) {
        MultiCallback(this, 3).onTokenRequestCompleted(tokenResponse, exception)
    }

    interface View {
        fun showNoNetworkError()
        fun showEmailError()
        fun showPasswordError()
        fun hideEmailError()
        fun hidePasswordError()
        fun animateEmailError()
        fun animatePasswordError()
        fun performSignUp(email: String, password: String)
        fun performLogin(email: String, password: String)
        fun getAnimationState(): AccessFragment.AnimationState
        fun performCancel()
        fun showMessage(message: String)
        fun navigateToOAuthLogin()
        fun onAuthorizationCompleted()
        fun showAuthorizationFailure(message: String)
    }

    companion object {
        const val NO_ERROR = 0
    }
}
