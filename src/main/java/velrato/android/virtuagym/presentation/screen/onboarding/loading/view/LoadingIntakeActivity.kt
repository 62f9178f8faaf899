/*
 * Shows two counter-rotating loader images and cycles three subtitles while LoadingIntakePresenter
 * works. The two flags are shared state: the presenter sets loadingFinished through
 * onLoadingComplete, and the subtitle coroutine sets subtitleCycleDone. The coroutine keeps
 * looping until both are true, then navigates to the post-intake screen and finishes. The back
 * button is swallowed so the wait cannot be cut short.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.loading.view

import android.os.Bundle
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.Animation
import android.widget.TextSwitcher
import androidx.lifecycle.lifecycleScope
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.onboarding.loading.presenter.LoadingIntakePresenter
import velrato.android.virtuagym.presentation.screen.onboarding.presenter.PostIntakeNavigator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

class LoadingIntakeActivity : BaseActivity(), LoadingIntakePresenter.View {

    @Inject
    lateinit var presenter: LoadingIntakePresenter
    @Inject
    lateinit var postIntakeNavigator: PostIntakeNavigator

    /**
     * Set only by onLoadingComplete and read by the subtitle loop's exit check.
     */
    private var loadingFinished = false
    /**
     * Becomes true once all three subtitles have been shown, and stays true afterwards.
     */
    private var subtitleCycleDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_intake_loading)

        // Injection must happen before the presenter is bound at the end of onCreate.
        initDependencyInjector()

        val rotateBig = AnimationSet(false)
        // Spins 720 degrees about the image centre over 4 seconds, then reverses, indefinitely.
        // The small loader uses -720 so the two turn in opposite directions.
        val rotateAnimationBig = RotateAnimation(0f, 720f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimationBig.duration = 4000
        rotateAnimationBig.repeatCount = Animation.INFINITE
        rotateAnimationBig.repeatMode = Animation.REVERSE

        rotateBig.addAnimation(rotateAnimationBig)

        val rotateSmall = AnimationSet(false)
        val rotateAnimationSmall = RotateAnimation(0f, -720f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimationSmall.duration = 4000
        rotateAnimationSmall.repeatCount = Animation.INFINITE
        rotateAnimationSmall.repeatMode = Animation.REVERSE

        rotateSmall.addAnimation(rotateAnimationSmall)

        findViewById<BrandAwareImageView>(R.id.loader_big).animation = rotateBig
        findViewById<BrandAwareImageView>(R.id.loader_small).animation = rotateSmall

        findViewById<TextSwitcher>(R.id.subtitle).setInAnimation(applicationContext, android.R.anim.slide_in_left)
        findViewById<TextSwitcher>(R.id.subtitle).setOutAnimation(applicationContext, android.R.anim.slide_out_right)
        // The first subtitle appears without the slide-in animation.
        findViewById<TextSwitcher>(R.id.subtitle).setAnimateFirstView(false)

        // Runs on the activity's lifecycle scope, so the loop and the navigation are cancelled if
        // the activity is destroyed first.
        lifecycleScope.launch {
            // Show the loading subtitles for at least 6 seconds
            val subtitles = listOf(
                getString(R.string.intake_loading_subtitle_1),
                getString(R.string.intake_loading_subtitle_2),
                getString(R.string.intake_loading_subtitle_3))
            var index = 0
            // Three subtitles at 2 seconds each set subtitleCycleDone after the third one, and the
            // following delay makes 6 seconds the earliest exit. If loading takes longer, the
            // subtitles restart from index 0 and the exit is checked again every 2 seconds.
            while (!subtitleCycleDone || !loadingFinished) {
                findViewById<TextSwitcher>(R.id.subtitle).setText("${subtitles[index]}...")
                index++
                if (index >= subtitles.size) {
                    subtitleCycleDone = true
                    index = 0
                }
                delay(2_000)
            }
            postIntakeNavigator.goToPostIntake(false)
            // Closes the loading screen once navigation has been requested.
            finish()
        }

        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // The presenter is bound last, after the views and the loop are set up, so
        // onLoadingComplete can arrive at any time from here on.
        presenter.bindView(this)
    }

    /**
     * Not calling super is what keeps the back press from closing the activity.
     */
    override fun onBackPressed() {
        // Disable back button
    }

    private fun initDependencyInjector() {
        Injector.activityComponent(this).injectLoadingIntakeActivity(this)
    }

    override fun onLoadingComplete() {
        loadingFinished = true
    }

    companion object
}
