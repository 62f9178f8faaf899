/*
 * Drives the coach login screen. login stores the credentials, shows loading and subscribes to the
 * email access request. A successful response is tracked, then either saved to Smart Lock, whose
 * save callback continues, or continued directly into enqueuing the login sync. A failure hides
 * loading, removes the session and shows the error. The view must be attached before any other
 * call. Nothing in this class calls onUserLoggedIn or onSyncError; they end the loading started by
 * proceedAfterLogin.
 */
package velrato.android.virtuagym.presentation.screen.coach.access.presenter

import androidx.fragment.app.FragmentActivity
import androidx.work.ExistingWorkPolicy
import com.google.android.gms.auth.api.credentials.Credential
import kotlinx.coroutines.launch
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.session.SessionHandler
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.access.email.EmailAccessRequester
import velrato.android.common.domain.api.access.AccessResponse
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.subscribeWithAction
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.google.smartlock.presenter.GoogleSmartLockPresenter
import velrato.android.common.presentation.google.smartlock.view.GoogleSmartLockView
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.domain.preload.FitnessPreloadCleaner
import velrato.android.virtuagym.domain.preload.FitnessPreloader
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Coach login with email and password, or after an OAuth login: the login sync runs, and the coach
 * home opens once it finished. Smart Lock offers and stores the credentials when the screen allows.
 */
class CoachingAccessPresenter @Inject constructor() : Presenter(), GoogleSmartLockView {

    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var fitnessPreloader: FitnessPreloader
    @Inject lateinit var emailAccessRequester: EmailAccessRequester
    @Inject lateinit var syncBus: SyncBus
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var sessionHandler: SessionHandler
    @Inject lateinit var googleSmartLockPresenter: GoogleSmartLockPresenter
    @Inject lateinit var syncWorkerManager: SyncWorkerManager
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var fitnessPreloadCleaner: FitnessPreloadCleaner

    lateinit var view: View

    /**
     * Each login adds its request subscription here, so repeated attempts keep several
     * subscriptions in this composite.
     */
    val subscriptions = CompositeSubscription()

    /**
     * These keep the last login's pair so a successful response can hand it to Smart Lock.
     */
    private var email = ""
    private var password = ""

    interface View {
        fun getFragmentActivity(): FragmentActivity
        fun getMessage(): String?
        fun showMessageDialog(title: String, message: String)
        fun closeScreen()
        fun showLoading(loadingMessage: String, loadingProgressBarColor: AccentColor)
        fun hideLoading()
        fun shouldUseSmartLock(): Boolean
    }

    /**
     * Reading this before attachView throws, because view is still uninitialized.
     */
    override val activity: FragmentActivity
        get() = view.getFragmentActivity()

    /**
     * Shows why the coach was logged out, if the screen was opened for that, and asks Smart Lock
     * for saved credentials.
     */
    fun attachView(view: View) {
        this.view = view
        // A null or empty message skips the dialog.
        view.getMessage()?.takeIf { it.isNotEmpty() }?.let {
            view.showMessageDialog(resourceRetriever.getString(R.string.logged_out), it)
        }
        // Credentials found by Smart Lock come back through showCredential.
        if (view.shouldUseSmartLock()) {
            googleSmartLockPresenter.attachView(this)
            googleSmartLockPresenter.requestCredentials()
        }
    }

    fun login(email: String, password: String) {
        this.email = email
        this.password = password
        view.showLoading(resourceRetriever.getString(R.string.signuplogin_logging_in), accentColor)
        subscriptions.add(
            emailAccessRequester.requestAccess(email, password, null)
                .subscribeWithAction(Action1<AccessResponse?> { response -> onAccessResponse(response) })
        )
    }

    private fun onAccessResponse(response: AccessResponse?) {
        // A null response counts as a failure, like one whose isSuccess is false.
        if (response != null && response.isSuccess) {
            val parameters = AnalyticsParameterBuilder()
            // This is tracked as email even for Smart Lock credentials, because both paths go
            // through login.
            parameters.putParameter(AnalyticsParameterEvent.METHOD, "email")
            analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_LOGIN_SUCCESSFUL, parameters)
            // On this path the sync waits for onCredentialSaveFinished.
            if (view.shouldUseSmartLock()) {
                googleSmartLockPresenter.saveCredential(email, password)
            } else {
                proceedAfterLogin()
            }
        } else {
            view.hideLoading()
            // The removal runs in the presenter's coroutine scope and may finish after the dialog
            // appears.
            scope.launch { sessionHandler.remove() }
            // A null response, or one without a message, falls back to the server timeout text.
            view.showMessageDialog(
                resourceRetriever.getString(R.string.signuplogin_login_error),
                response?.message ?: resourceRetriever.getString(R.string.error_server_timeout)
            )
        }
    }

    override fun onCredentialSaveFinished() {
        proceedAfterLogin()
    }

    override fun showCredential(credential: Credential) {
        // A credential without a password is ignored. Otherwise its id serves as the email and
        // login runs as if typed.
        credential.password?.let { login(credential.id, it) }
    }

    /**
     * The OAuth state is stored by the token exchange; from now on requests use it.
     */
    fun onOauthLoginSucceeded() {
        // Only the auth type preference changes here; this call queues no sync.
        VelratoAppBase.prefs.setString("profile.authtype", VelratoPrefs.AUTH_TYPE_VG_OAUTH)
    }

    /**
     * The login sync replaces any pending one; its end opens the coach home.
     */
    fun proceedAfterLogin() {
        // This also gives a loading state to callers that never went through login.
        view.showLoading(resourceRetriever.getString(R.string.signuplogin_logging_in), accentColor)
        syncWorkerManager.enqueueSync(FitnessSyncWorkerType.LOGIN_SYNC.type, ExistingWorkPolicy.REPLACE)
    }

    fun onUserLoggedIn() {
        view.hideLoading()
        view.closeScreen()
    }

    fun onSyncError(httpError: HttpError?) {
        view.hideLoading()
        // A missing error or message gives an empty body under the generic error title.
        view.showMessageDialog(resourceRetriever.getString(R.string.error), httpError?.getErrorMessage() ?: "")
    }
}
