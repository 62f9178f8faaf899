/*
 * Checks the network and the password locally, then hands the email, password and identifiers to
 * the shared custom access presenter. That presenter reports API failures back through
 * showApiErrors. The activity must set view and registrationInfo before the login button can be
 * clicked.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.login.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.api.ApiError
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.cma.customaccess.CmaCustomAccessPresenter
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.model.CmaCustomRegistrationInfo
import javax.inject.Inject

/**
 * Logs in an existing account with the password, then connects it to the club membership that
 * the registration identified.
 */
class CmaCustomLoginPresenter @Inject constructor() : ScreenPresenter(), CmaCustomAccessPresenter.View {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var cmaCustomAccessPresenter: CmaCustomAccessPresenter
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View
    lateinit var registrationInfo: CmaCustomRegistrationInfo

    interface View {
        val password: String

        fun showNoNetworkError()
        fun showPasswordError()
        fun showError(messageId: Int)
    }

    fun onLoginClicked() {
        if (!networkDetector.isConnected()) {
            view.showNoNetworkError()
            return
        }
        // A 5-character password stops here without any request; one of 6 characters goes on.
        if (view.password.length < 6) {
            view.showPasswordError()
            return
        }
        cmaCustomAccessPresenter.connectAndLogin(registrationInfo.email, view.password, registrationInfo.identifiers)
    }

    /**
     * Each of the four password codes marks the field. Every other error shows its own dialog, so
     * two non-password errors open two dialogs.
     */
    override fun showApiErrors(apiErrors: List<ApiError>) {
        for (apiError in apiErrors) {
            when (apiError) {
                ApiError.PASSWORD_INVALID_CHARS, ApiError.PASSWORD_TOO_LONG, ApiError.PASSWORD_TOO_SHORT, ApiError.PASSWORD_REQUIRED -> view.showPasswordError()
                else -> view.showError(apiError.messageId)
            }
        }
    }
}
