/*
 * Hosts the email login and sign-up screen, pairing an injected presenter with an injected view.
 * onCreate lays out the screen, injects dependencies, fills the access fragment's carousel, routes
 * its login and sign-up callbacks to the presenter and hands the view its settings. Resume starts
 * the presenter and pause stops it, while activity results go to Smart Lock when syncAfterLogin is
 * set.
 */
package velrato.android.virtuagym.presentation.screen.access.virtuagym.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.getStatusBarHeight
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.BuildFlavourConfig
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.widget.splashscreen.view.AccessFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_access.*

class AccessActivity : BaseActivity() {

    @Inject
    lateinit var presenter: AccessPresenter

    @Inject
    lateinit var view: AccessView

    companion object {

        const val defaultIndex: Int = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request code 19 shows the swap-device info; other codes
        // skip this check.
        if (requestCode == 19) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.view.showSwapDeviceInfo()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        // When syncAfterLogin is set, every request code is passed to the Smart Lock presenter,
        // not just 19.
        if (presenter.settings.syncAfterLogin) {
            presenter.googleSmartLockPresenter.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.stop()
    }

    override fun onResume() {
        super.onResume()
        presenter.start()
    }

    // Smart Lock is attached only in onCreate (view.initialize), so it is detached here and stays
    // attached across a pause and resume.
    override fun onDestroy() {
        super.onDestroy()
        if (presenter.settings.syncAfterLogin) {
            presenter.googleSmartLockPresenter.detachView()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.access_fragment)
        // While the fragment is in any non-INITIAL animation state, back returns it to INITIAL
        // instead of leaving; a second back press then closes the activity.
        if (fragment is AccessFragment && fragment.getAnimationState() != AccessFragment.AnimationState.INITIAL) {
            fragment.resetToInitialState()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState means the base class restores no saved
        // fragment state.
        super.onCreate(null)

        setContentView(R.layout.activity_access)

        // Injection must run before any use of presenter or view, since reading an unset lateinit
        // property throws.
        Injector.getActivityComponent(this).inject(this)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV)

        // The top margin equals the status bar height, so the logo sits below the transparent
        // status bar set just above.
        val layoutParams = club_logo.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, resources.getStatusBarHeight(), 0, 0)
        club_logo.layoutParams = layoutParams


        // The cast throws if the layout has no AccessFragment under this id.
        val fragment =
                supportFragmentManager.findFragmentById(R.id.access_fragment) as AccessFragment


        run {
            fragment.carouselEnabled = false

            // The += calls append to the fragment's existing lists, and the !! below throws if a
            // drawable cannot be loaded.
            fragment.carouselTitles += (resources.getStringArray(R.array.fitness_welcome_titles)).toMutableList()
            fragment.carouselSubtitles += (resources.getStringArray(R.array.fitness_welcome_subtitles)).toMutableList()
            fragment.carouselImages += listOf(
                    R.drawable.fitness_frontpage_bg1,
                    R.drawable.fitness_frontpage_bg2,
                    R.drawable.fitness_frontpage_bg3,
                    R.drawable.fitness_frontpage_bg4
            )
                    .map { resourceId ->
                        ContextCompat.getDrawable(this, resourceId)!!
                    }
                    .toMutableList()
        }

        fragment.listener = object : AccessFragment.Listener {
            override fun onSignUp(email: String, password: String) {
                presenter.signUpWithEmail(email, password)
            }

            override fun onLogin(email: String, password: String) {
                presenter.loginWithEmail(email, password)
            }

            override fun onCancel() {
            }

            // The logo fades out over 200 ms in the INITIAL state and fades in for any other
            // state.
            override fun onAnimationStateChanged(currentState: AccessFragment.AnimationState) {
                if (currentState == AccessFragment.AnimationState.INITIAL) {
                    club_logo.fadeOut(200)
                } else {
                    club_logo.fadeIn(200)
                }
            }
        }
        fragment.showFitnessCarousel()

        view.initialize(presenter, with(AccessPresenter.Settings.builder) {

            // Smart Lock needs three things: the flavour must not disable it, the extra (default
            // true) must allow it, and Play Services must report SUCCESS. An extra set to false
            // gives false, so test accounts and forced sync are skipped.
            val smartLockEnabled = if (!BuildFlavourConfig.googleSmartLockDisabled) {
                intent.getBooleanExtra("extra_use_google_smart_lock", true) && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this@AccessActivity) == ConnectionResult.SUCCESS
            } else {
                false
            }

            if (smartLockEnabled) {
                enableTestAccounts()
                forceSync()
            }

            // Login hints are enabled whether or not Smart Lock is.
            showLoginHints()
            build()
        })
    }
}
