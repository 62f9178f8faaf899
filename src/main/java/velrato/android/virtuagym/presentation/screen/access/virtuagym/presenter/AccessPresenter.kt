/*
 * Runs log in and sign up for the access screen. Input comes as email and password, a Smart Lock
 * credential or an OAuth ticket; it goes through the access model's requesters, and each
 * AccessResponse is turned into view calls. A success stores email credentials in prefs, registers
 * the device and then queues a login sync. start subscribes to the sync bus: a finish event opens
 * onboarding, and an HTTP error either shows a warning through the listener or opens onboarding.
 * settings and view are lateinit, so the host must assign them before start or any login call.
 */
package velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.work.ExistingWorkPolicy
import com.google.android.gms.auth.api.credentials.Credential
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.session.AuthType
import velrato.android.common.data.session.SessionHandler
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.access.AccessResponse
import velrato.android.common.domain.api.access.limiteddevice.InstallAvailableForSwapJsonModel
import velrato.android.common.domain.api.access.limiteddevice.LimitedDeviceListJsonModel
import velrato.android.common.domain.sync.OnSyncFinishedAction
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.observeOnMainThread
import velrato.android.common.extensions.subscribeWithAction
import velrato.android.common.extensions.subscribeWith
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.google.smartlock.presenter.GoogleSmartLockPresenter
import velrato.android.common.presentation.google.smartlock.view.GoogleSmartLockView
import velrato.android.logging.Logger
import velrato.android.virtuagym.BuildFlavourConfig
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import velrato.android.virtuagym.domain.preload.FitnessPreloadCleaner
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.access.model.AccessModel
import velrato.android.virtuagym.presentation.screen.onboarding.view.FitnessOnboardingActivity
import kotlinx.coroutines.launch
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Implements GoogleSmartLockView, so showCredential and onCredentialSaveFinished feed Smart Lock
 * results into the same login path used by the form.
 */
class AccessPresenter @Inject constructor() :
    Presenter(),
    GoogleSmartLockView {

    @Inject
    lateinit var deviceRegistrationDataMapper: DeviceRegistrationDataMapper

    @Inject
    lateinit var googleSmartLockPresenter: GoogleSmartLockPresenter

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var fitnessPreloadCleaner: FitnessPreloadCleaner

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var accessModel: AccessModel

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var sessionHandler: SessionHandler

    /**
     * Read by start, by both response handlers and by onAccessGranted's callers; accessing it
     * before assignment throws.
     */
    lateinit var settings: Settings
    lateinit var view: View

    /**
     * Optional; when null, handleSyncError's warning is silently dropped.
     */
    var listener: Listener? = null

    /**
     * Set only by a successful sign up, and passed to onboarding as an intent extra.
     */
    private var isNewlyRegisteredUser = false
    /**
     * Holds the sync bus subscriptions and every in-flight Rx request. stop clears them, but the
     * same container takes new ones on the next start.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Stays empty until an email log in or sign up sets it; onAccessGranted stores credentials
     * only when this is non-empty.
     */
    var email: String = ""
    var password: String = ""

    /**
     * A null error, or a null message from it, becomes the empty string before the coroutine runs.
     */
    fun onSyncError(httpError: HttpError?) {
        scope.launch {
            handleSyncError(httpError?.getErrorMessage() ?: "")
        }
    }

    /**
     * The preload is always cleaned first. A model with club ids only shows the warning, through
     * the listener's callback; otherwise the last email and password are copied into the access
     * model before onboarding opens.
     */
    private suspend fun handleSyncError(error: String) {
        fitnessPreloadCleaner.cleanPreload()
        val model = accessModel
        if (model.hasClubIds()) {
            listener?.onComplete { view.showWarning(error) }
            return
        }

        model.siteNameOrEmail = email
        model.password = password
        navigateToOnboarding()
    }

    private suspend fun preload() {
        fitnessPreloadCleaner.cleanPreload()
    }

    /**
     * Used when a successful response carries no club ids: the session is dropped and progress
     * hidden, with no message shown.
     */
    private suspend fun handleEndUserRequestsAccessInCma() {
        sessionHandler.remove()
        view.hideProgress()
    }

    /**
     * Shared by the email and OAuth paths. A non-null successful response counts as a log in;
     * anything else ends the session and picks an error view from the status code and payload.
     */
    private fun handleAccessResponse(response: AccessResponse?) {
        if (response != null && response.isSuccess) {
            VelratoAppBase.prefs.remove("acount_error")
            // The user is dereferenced without a null check, so a successful response is assumed
            // to carry one.
            if (response.user!!.clubIds.isEmpty()) {
                scope.launch {
                    handleEndUserRequestsAccessInCma()
                }
                return
            }

            val parameters = AnalyticsParameterBuilder()
            parameters.putParameter(AnalyticsParameterEvent.METHOD, "email")
            analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_LOGIN_SUCCESSFUL, parameters)

            // Access is granted before the Smart Lock save, so the device registration and sync
            // start whether or not saving succeeds.
            onAccessGranted()
            if (email.isNotEmpty()) {
                if (settings.rememberCredentials) {
                    googleSmartLockPresenter.saveCredential(email, password)
                }
            }
        } else {
            view.hideProgress()
            scope.launch {
                sessionHandler.remove()
            }
            if (response != null) {
                Logger.recordException(AccessException(response.message))

                // Status 450 is checked before the limited-device payload, so it wins even when a
                // device list is present.
                if (response.apiResponse.statusCode == 450) {
                    view.showDeviceLimitReached()
                } else {
                    val limitedDeviceResult = response.limitedDeviceResult
                    // The elvis binds before the comparison: a present list of size 0 gives 0 >= 0
                    // and shows the list, while a missing result gives -1 and falls through to the
                    // 401 or generic error.
                    if (limitedDeviceResult?.result?.installsAvailableForSwap?.size ?: -1 >= 0) {
                        view.showLimitedDeviceList(response.message, limitedDeviceResult!!.result!!)
                    } else if (response.apiResponse.statusCode == 401) {
                        view.showInvalidCredentials()
                    } else {
                        view.showError(response.message)
                    }
                }
            } else {
                view.showUnknownError()
            }
            // syncAfterLogin is true when test accounts or remember credentials is set; in that
            // case a failed access deletes the Smart Lock credential.
            if (settings.syncAfterLogin) {
                googleSmartLockPresenter.deleteCredential()
            }
        }
    }

    /**
     * Without a connection nothing is stored or sent; only the no-network view is shown.
     */
    fun loginWithEmail(email: String, password: String) {
        if (networkDetector.isConnected) {
            this.email = email
            this.password = password

            // The test account's email stores the test account club id once and keeps any id
            // already stored; any other email clears it.
            if (view.isTestAccountEmail(email)) {
                if (!VelratoAppBase.prefs.hasTestAccountClubId()) {
                    VelratoAppBase.prefs.putLong(BuildFlavourConfig.TEST_ACCOUNT_CLUB_ID, "test_account_club_id")
                }
            } else {
                VelratoAppBase.prefs.remove("test_account_club_id")
            }
            // Passes null deregistrations; requestEmailAccess is public and can be called with a
            // value instead.
            requestEmailAccess(this.email, this.password, null)
        } else {
            view.showNoNetwork()
        }
    }

    fun stop() {
        subscriptions.clear()
    }

    /**
     * Subscribes before the logged-in check, so the sync bus is live even when onboarding opens at
     * once.
     */
    fun start() {
        if (settings.preloadData) {
            scope.launch {
                preload()
            }
        }

        // Every finished sync opens onboarding, including the login sync queued by
        // onAccessGranted.
        subscriptions.add(SyncBus.subscribeSyncFinished(object : OnSyncFinishedAction() { override fun onSyncFinished() = navigateToOnboarding() }))
        subscriptions.add(SyncBus.subscribeHttpError(Action1<HttpError?> { onSyncError(it) }))

        if (userDetails.isLoggedIn) {
            navigateToOnboarding()
        }

        analyticsInteractor.trackScreen(AnalyticsScreen.FITNESS_ACCESS)
    }

    /**
     * Also called directly after a successful sign up, so sign up always proceeds to granting
     * access.
     */
    override fun onCredentialSaveFinished() {
        view.showLoading()
        onAccessGranted()
    }

    /**
     * The result is moved to the main thread before handleAccessResponse touches the view.
     */
    fun requestEmailAccess(email: String, pass: String, deviceDeregistrations: String?) {
        view.showLoading()
        subscriptions.add(
            accessModel.emailAccessRequester.requestAccess(email, pass, deviceDeregistrations)
                .observeOnMainThread()
                .subscribeWithAction(LoginEmailResponseAction())
        )
    }

    /**
     * Does not set email, so onAccessGranted stores basic-auth credentials only if an earlier
     * email attempt left them set.
     */
    fun loginWithVgOauth(ticket: String) {
        view.showLoading()

        scope.launch {
            val response = accessModel.vgOauthAccessRequester.requestAccessSuspend(ticket)
            handleAccessResponse(response)
        }
    }

    /**
     * Stores credentials as basic auth with the password encrypted, then registers the device.
     */
    fun onAccessGranted() {
        val prefs = VelratoAppBase.prefs
        // An email log in or sign up keeps its credentials: every later request signs with them.
        if (email.isNotEmpty()) {
            prefs.putString("profile.authtype", AuthType.AUTH_TYPE_BASIC_AUTH.toString())
            prefs.setEmail(email)
            prefs.putEncryptedString("profile.password", password)
        }

        // Passes WorkManager's REPLACE policy with the login sync type; the subscription lives in
        // subscriptions, so stop cancels a pending registration.
        subscriptions.add(
            deviceRegistrationDataMapper.registerDevice()
                .subscribeWith {
                    // this needs to run after device was registered.
                    syncWorkerManager.enqueueSync(FitnessSyncWorkerType.LOGIN_SYNC.type, ExistingWorkPolicy.REPLACE)
                },
        )
    }

    private inner class LoginEmailResponseAction : Action1<AccessResponse?> {
        override fun call(response: AccessResponse?) {
            handleAccessResponse(response)
        }
    }

    /**
     * Finishes the current view before starting onboarding, with CLEAR_TOP and PREVIOUS_IS_TOP set
     * on the intent.
     */
    fun navigateToOnboarding() {
        view.hideProgress()
        view.finish()

        val intent = Intent(navigator.activity, FitnessOnboardingActivity::class.java).apply {
            putExtra("extra_is_newly_registered_user", isNewlyRegisteredUser)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
        }

        navigator.activity.startActivity(intent)
        // Replaces the default transition with a fade in and fade out.
        navigator.activity.overridePendingTransition(
            velrato.android.virtuagym.pro.jongpersonaltraining.R.anim.activity_fade_in,
            velrato.android.virtuagym.pro.jongpersonaltraining.R.anim.activity_fade_out,
        )
    }

    /**
     * Unlike loginWithEmail, this does not touch the test account club id. It calls the
     * requester's option variant with true, where log in uses requestAccess.
     */
    fun signUpWithEmail(email: String, password: String) {
        if (networkDetector.isConnected) {
            this.email = email
            this.password = password

            view.showProgress()

            subscriptions.add(
                accessModel.emailAccessRequester.requestAccessWithOption(email, password, true)
                    .observeOnMainThread()
                    .subscribeWithAction(SignupEmailResponseAction()),
            )
        } else {
            view.showNoNetwork()
        }
    }

    /**
     * Every non-null response is logged as a SignupException before branching, successful ones
     * included.
     */
    private inner class SignupEmailResponseAction : Action1<AccessResponse?> {
        override fun call(response: AccessResponse?) {
            if (response === null) {
                view.hideProgress()
                view.showUnknownError()
                return
            }

            view.hideProgress()
            Logger.recordException(SignupException(response.message))

            if (response.isSuccess) {
                // Must be set before onCredentialSaveFinished, because that chain ends by opening
                // onboarding, which reads this flag.
                isNewlyRegisteredUser = true

                run {
                    val parameters = AnalyticsParameterBuilder().apply {
                        putParameter(AnalyticsParameterEvent.METHOD, "email")
                    }
                    analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_SIGNUP_SUCCESSFUL, parameters)
                }
                if (settings.rememberCredentials) {
                    googleSmartLockPresenter.saveCredential(email, password)
                }
                onCredentialSaveFinished()
            } else {
                when {
                    // Only a 406 whose status message contains "already in use" gets the dedicated
                    // view; other 406 responses use the generic error.
                    response.apiResponse.statusCode == 406 && response.apiResponse.getStatusMessage().contains("already in use") -> {
                        view.showEmailAlreadyInUse()
                    }
                    else -> view.showError(response.message)
                }
            }
        }

        inner class SignupException(message: String) : Exception(message)
    }

    /**
     * Satisfies GoogleSmartLockView by forwarding to the view's activity.
     */
    override val activity get() = view.activity

    /**
     * A credential without a password is ignored; otherwise its id is used as the email for a
     * normal email login.
     */
    override fun showCredential(credential: Credential) {
        credential.password?.let {
            val email = credential.id
            loginWithEmail(email, it)
        }
    }

    /**
     * onComplete receives the code to run; the listener decides when it runs.
     */
    interface Listener {
        fun onComplete(callback: () -> Unit)
    }

    inner class AccessException(message: String) : Exception(message)

    /**
     * Implemented by the host screen; the presenter reaches the UI only through this interface.
     */
    interface View {

        val activity: FragmentActivity
        val message: String

        fun showInstallAvailableForSwap(install: InstallAvailableForSwapJsonModel)
        fun showDeviceLimitReached()
        fun showError(error: String?)
        fun showUnknownError()
        fun showInvalidCredentials()
        fun showEmailAlreadyInUse()
        fun dismissDevicePicker()
        fun showLoading()
        fun showProgress()
        fun hideProgress()
        fun showWarning(message: String)
        fun isOauthEnabled(): Boolean
        fun showNoNetwork()
        fun showLimitedDeviceList(errorMessage: String, limitedDeviceListJsonModel: LimitedDeviceListJsonModel)
        fun showSwapDeviceInfo()
        fun isTestAccountEmail(email: String?): Boolean
        fun showPasswordReset()
        fun finish()
    }

    /**
     * Immutable once built. Only the derived syncAfterLogin and the three flags are read here.
     */
    class Settings(
        val preloadData: Boolean,
        val rememberCredentials: Boolean,
        val testAccounts: Boolean,
    ) {

        val syncAfterLogin = testAccounts || rememberCredentials

        // No-argument constructor with all options disabled.
        @Suppress("unused")
        constructor() : this(
            false, false, false,
        )

        /**
         * Process-wide mutable flags shared by every Builder. Nothing here resets them, so a flag
         * set once stays set for later builds.
         */
        companion object {

            @JvmStatic
            var showLoginHints = false

            @JvmStatic
            var enableTestAccounts = false

            @JvmStatic
            val builder: Builder = Builder()

            @JvmField
            var forceSync = false
        }

        /**
         * Sets the shared flags above; build reads them into the settings in constructor order.
         */
        class Builder {
            fun enableTestAccounts() { Settings.enableTestAccounts = true }
            fun forceSync() { Settings.forceSync = true }
            fun showLoginHints() { Settings.showLoginHints = true }
            /**
             * Example: after only enableTestAccounts(), build returns Settings(false, false,
             * true), so syncAfterLogin is true while preloadData and rememberCredentials are
             * false.
             */
            fun build() = Settings(Settings.showLoginHints, Settings.forceSync, Settings.enableTestAccounts)
        }
    }
}
