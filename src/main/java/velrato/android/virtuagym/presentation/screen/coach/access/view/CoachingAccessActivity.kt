/*
 * Runs the coach login and access screen. onCreate injects dependencies, fills the AccessFragment
 * carousel and connects its listener to presenter login, sign-up navigation and OAuth completion,
 * then attaches itself to the presenter. Sync-finished and HTTP-error bus subscriptions are added
 * in onResume and cleared in onPause, so they exist only while the screen is in the foreground.
 * The presenter drives the screen back through the View methods for loading, message dialogs and
 * closing. Smart Lock use is worked out again on every shouldUseSmartLock call from an intent
 * extra and runtime checks.
 */
package velrato.android.virtuagym.presentation.screen.coach.access.view

import android.content.Intent
import android.os.Bundle
import androidx.camera.camera2.internal.compat.workaround.SharedCallbacks
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.virtuagym.BuildFlavourConfig
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.access.presenter.CoachingAccessPresenter
import velrato.android.virtuagym.presentation.screen.coach.access.presenter.CoachingAccessSyncFinishedAction
import velrato.android.virtuagym.presentation.screen.coach.register.main.view.CoachOnboardingActivity
import velrato.android.virtuagym.presentation.widget.splashscreen.view.AccessFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class CoachingAccessActivity : BaseActivity(), CoachingAccessPresenter.View {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var presenter: CoachingAccessPresenter
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var userDetails: UserDetails

    /**
     * Stays null until the first showLoading call. Each later call replaces it, so hideLoading
     * dismisses only the most recently created dialog.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coaching_access)
        // Injection must come before any lateinit field is read. Reading presenter, dialogFactory
        // or userDetails earlier throws an UninitializedPropertyAccessException.
        Injector.obtain(this).injectCoachingAccessActivity(this)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV)

        // This hard cast throws if the layout has no AccessFragment at this id, unlike the safe
        // cast in onBackPressed.
        val splashScreenFragment = supportFragmentManager.findFragmentById(R.id.access_fragment) as AccessFragment

        // addAll appends to whatever the fragment's carousel lists already hold; it does not
        // replace them.
        val titles = resources.getStringArray(R.array.coach_frontpage_titles)
        splashScreenFragment.carouselTitles.addAll(titles.asList())
        val subtitles = resources.getStringArray(R.array.coach_frontpage_subtitles)
        splashScreenFragment.carouselSubtitles.addAll(subtitles.asList())

        val titleImageIds = listOf(
            R.drawable.coach_frontpage_bg1,
            R.drawable.coach_frontpage_bg2,
            R.drawable.coach_frontpage_bg3,
            R.drawable.coach_frontpage_bg4
        )
        // The !! makes a missing drawable fail at startup instead of putting a null image in the
        // carousel.
        splashScreenFragment.carouselImages.addAll(titleImageIds.map { ContextCompat.getDrawable(this, it)!! })

        splashScreenFragment.listener = object : AccessFragment.Listener {
            override fun onLogin(email: String, password: String) {
                presenter.login(email, password)
            }

            override fun onSignUp(email: String, password: String) {
                // Tracks the sign-up click, then opens onboarding and passes the typed email and
                // password as the coach_email and coach_password extras.
                presenter.analyticsInteractor.trackAction(AnalyticsEvent.ACTION_LOGIN_SCREEN_SIGNUP_CLICKED)

                val presenterNavigator = presenter.navigator
                presenterNavigator.startIntent(Intent(presenterNavigator.activity, CoachOnboardingActivity::class.java).apply {
                    putExtra("coach_email", email)
                    putExtra("coach_password", password)
                })
                // The fade animation is set after the start call so that it applies to this
                // transition.
                presenterNavigator.activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
            }

            // A cancel from the fragment counts as a finished OAuth login. It marks the login as
            // succeeded, logs ACTION_LOGIN_SUCCESSFUL with method vgOauth, and then proceeds.
            override fun onCancel() {
                presenter.onOauthLoginSucceeded()
                val analyticsParameterBuilder = AnalyticsParameterBuilder()
                analyticsParameterBuilder.putParameter(AnalyticsParameterEvent.METHOD, "vgOauth")
                presenter.analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_LOGIN_SUCCESSFUL, analyticsParameterBuilder)
                presenter.proceedAfterLogin()
            }

            override fun onAnimationStateChanged(currentState: AccessFragment.AnimationState) {}
        }

        // Shown only after the titles, subtitles, images and listener are all in place.
        splashScreenFragment.showFitnessCarousel()

        // Attached last, once the carousel and listener have been set up.
        presenter.attachView(this)
    }

    override fun onPause() {
        super.onPause()
        // Drops the subscriptions added in onResume so bus events are not handled while paused;
        // the next onResume adds fresh ones.
        presenter.subscriptions.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Smart Lock is attached only in onCreate (presenter.attachView), so it is detached here
        // and stays attached across a pause and resume.
        if (presenter.view.shouldUseSmartLock()) {
            presenter.googleSmartLockPresenter.detachView()
        }
    }

    override fun onResume() {
        super.onResume()

        presenter.subscriptions.apply {
            add(SyncBus.subscribeSyncFinished(CoachingAccessSyncFinishedAction(presenter)))
            add(SyncBus.subscribeHttpError(SharedCallbacks(presenter, 17)))
        }

        // Checked on every resume, so coming back to this screen with a session already present
        // hands control to the presenter.
        if (presenter.userDetails.isLoggedIn()) {
            presenter.onUserLoggedIn()
        }

        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.COACH_ACCESS)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.access_fragment) as? AccessFragment

        // Back first rewinds the fragment animation to INITIAL. The activity's default back
        // handling runs only from INITIAL or when the fragment is missing.
        if (fragment != null && fragment.getAnimationState() != AccessFragment.AnimationState.INITIAL) {
            fragment.resetToInitialState()
        } else {
            super.onBackPressed()
        }
    }

    override fun getFragmentActivity(): FragmentActivity {
        return this
    }

    override fun getMessage(): String? {
        // Returns null when the launching intent has no such extra.
        return intent.getStringExtra(EXTRA_LOGGED_MESSAGE)
    }

    override fun showMessageDialog(title: String, message: String) {
        dialogFactory.createMessageDialogWithTitle(title, message).show()
    }

    override fun closeScreen() {
        // Opens home before finishing this screen.
        navigator.openHome()
        finish()
    }

    override fun showLoading(loadingMessage: String, loadingProgressBarColor: AccentColor) {
        loadingDialog = LoadingDialog(this, loadingMessage).apply {
            progressColor = loadingProgressBarColor.getColor()
        }
        // Not cancelable, so only hideLoading can dismiss it.
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun shouldUseSmartLock(): Boolean {
        // The default is true: without the extra, the runtime checks below decide. Passing false
        // turns Smart Lock off whatever they would return.
        if (intent.getBooleanExtra(EXTRA_USE_GOOGLE_SMART_LOCK, true)) {

            // Smart lock is only used when the flavour allows it, the user has no coaching features
            // and Google Play services are available
            return !BuildFlavourConfig.googleSmartLockDisabled
                && !userDetails.hasCoachingFeatures()
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
        }

        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Results reach the Smart Lock presenter only if the checks still pass when the result
        // arrives.
        if (presenter.view.shouldUseSmartLock()) {
            presenter.googleSmartLockPresenter.onActivityResult(requestCode, resultCode, intent)
        }
    }

    companion object {
        /**
         * Read from the launching intent by shouldUseSmartLock and getMessage.
         */
        const val EXTRA_USE_GOOGLE_SMART_LOCK = "extra_use_google_smart_lock"
        const val EXTRA_LOGGED_MESSAGE = "extra_logged_message"
    }
}
