/*
 * Runs a one-off onboarding screen that shows a sample activity row, plays a looping swipe and
 * long-press demonstration, and lets the user pick a list display density. The presenter is
 * injected and bound in onCreate and then drives the screen through the View callbacks.
 * showOnboardingSteps forwards to the next screen, hideOnboardingSteps resets the demo and starts
 * the loop, and getDisplayDensity reports the current choice. startGestureAnimation chains
 * animateGestureSwipe calls through their end actions, so each step starts only when the previous
 * one finishes.
 */
package velrato.android.virtuagym.presentation.screen.training.onboarding.view

import android.content.Intent
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.prepareButton
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.widget.confirmation.view.DispatchingTouchListener
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity
import velrato.android.ui.activity.presentation.screen.training.onboarding.presenter.TrainingDetailsOnboardingPresenter
import velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_training_details_onboarding.*
import javax.inject.Inject

class TrainingDetailsOnboardingActivity : BaseActivity(),
        TrainingDetailsOnboardingPresenter.View {

    @Inject
    lateinit var presenter: TrainingDetailsOnboardingPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Set to true when the selector reports a change or a confirmation; a plain selection leaves
     * it untouched.
     */
    var displayDensityChanged = false

    /**
     * Read from the launching intent on first access; null when the extra is absent.
     */
    private val forwardIntent: Intent? by lazy {
        intent.getParcelableExtra<Intent?>("extra_forward_intent")
    }

    companion object {}

    /**
     * Does nothing when no forward intent was supplied; otherwise it starts that intent with a
     * push-in-from-right transition.
     */
    override fun showOnboardingSteps() {
        forwardIntent?.let {
            startActivity(it)
            ActivityTransition.PUSH_IN_FROM_RIGHT.let {
                overridePendingTransition(it.enterAnim, it.exitAnim)
            }
        }
    }

    /**
     * The transition must be overridden after super.finish() so it replaces the default exit
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * The layout must be set before any synthetic view is touched, and injection must happen
     * before the presenter is used, so bindView comes last, after every listener is wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training_details_onboarding)
        Injector.obtain(this).injectTrainingDetailsOnboardingActivity(this)

        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        scroll_view.setOnTouchListener(DispatchingTouchListener(this, 12))

        // Only change and confirmation mark the density as changed; onDisplayDensitySelected is
        // left empty.
        display_density_selector.listener = object : ActivityListDisplayDensitySelectorView.Listener {

            override fun onDisplayDensityChanged() {
                displayDensityChanged = true
            }

            override fun onDisplayDensitySelected(displayDensity: DisplayDensity) {
            }

            override fun onDisplayDensityConfirmed() {
                displayDensityChanged = true
            }
        }
        next_button.prepareButton()
        next_button.setOnClickListener(TrainingDetailsClickListener(this, 1))
        get_started_button.prepareButton()
        get_started_button.setOnClickListener(TrainingDetailsClickListener(this, 0))

        presenter.bindView(this)
    }

    /**
     * Runs on every resume, so returning to this screen tracks it again.
     */
    override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.TRAINING_DETAILS_ONBOARDING)
    }

    /**
     * Fills the sample row; if the avatar thumbnail fails to load, the item's own icon resource is
     * shown instead.
     */
    override fun showSwipeActionsItem(item: ActivityDiaryDayItem) {
        activity_title.text = item.title
        activity_subtitle.text = item.subtitle
        imageLoader.load(item.editableData.definitionInfo.selectedAvatarThumb, ImageQualityPath.ACTIVITY_THUMB_180_180)
                .resizeToThumb()
                .setErrorResource(item.iconRes)
                .into(activity_thumbnail)
    }

    /**
     * Swaps the next button for the get-started button, then slides the list, text and hand back
     * to translationX 0 over 200 ms.
     */
    override fun hideOnboardingSteps() {
        next_button.fadeOut()
        get_started_button.show()
        display_density_selector.fadeOut()
        // reset the list, the information and the hand to their initial position
        with(gesture_animation_activity_list) {
            show()
            animate()
                    .translationX(0f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(200.toLong())
                    .start()
        }
        with(gesture_animation_information) {
            show()
            animate()
                    .translationX(0f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(200)
                    .start()
        }
        // The hand's animation also drives the follow-up work: it refreshes the selector when it
        // starts and starts the gesture loop when it ends.
        with(gesture_animation_hand) {
            show()
            animate()
                    .translationX(0f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(200)
                    .withStartAction { display_density_selector.refresh() }
                    .withEndAction { startGestureAnimation() }
                    .start()
        }
    }

    /**
     * Both animations wait 1200 ms and then run for 200 ms. The row moves four times as far as the
     * hand, so a 20 px hand move shifts the row 80 px. The callbacks are tied to the hand's
     * animation only.
     */
    fun animateGestureSwipe(translationDistance: Float, startRunnable: () -> Unit, endRunnable: () -> Unit) {
        activity_item.animate()
                .translationX(4 * translationDistance)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setStartDelay(1200)
                .setDuration(200)
                .start()
        with(gesture_animation_hand) {
            animate()
                    .translationX(translationDistance)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setStartDelay(1200)
                    .setDuration(200)
                    .withStartAction { startRunnable() }
                    .withEndAction { endRunnable() }
                    .start()
        }
    }

    /**
     * The hand travels half of 8 dp plus half of the 32 dp icon. At 2 px per dp that is 8 + 32 =
     * 40 px, so the row moves 160 px.
     */
    fun startGestureAnimation() {
        val activityIconSize = 32.dpToPx(this)
        val maxTranslation = 8.dpToPx(this) / 2f + activityIconSize / 2f
        val maxLeftSwipe = -maxTranslation
        // First step: swipe right, showing the right-swipe icon and the done icon.
        animateGestureSwipe(maxTranslation, {
            gesture_animation_information.setText(R.string.training_detail_onboarding_swipe_actions_to_right)
            gesture_long_press_icon.hide()
            gesture_swipe_right_icon.fadeIn(200)
            done_icon.fadeIn(200)
        }, {
            // Second step, started from the first step's end action: swipe left, swapping in the
            // left-swipe and select-mode icons.
            animateGestureSwipe(maxLeftSwipe, {
                gesture_animation_information.setText(R.string.training_detail_onboarding_swipe_actions_to_left)
                gesture_swipe_right_icon.hide()
                gesture_swipe_left_icon.fadeIn(200)
                done_icon.hide()
                select_mode_icon.fadeIn(200)
            }, {
                // Third step: return to 0 and show the hold hint with the long-press icon.
                animateGestureSwipe(0f, {
                    gesture_animation_information.setText(R.string.training_detail_onboarding_swipe_actions_hold)
                    gesture_swipe_left_icon.hide()
                    select_mode_icon.fadeIn(200)
                    gesture_long_press_icon.fadeIn(200)
                }, {
                    // The circle is reset to invisible and zero scale, then grows to 1.5 and alpha
                    // 0.2. Its end action restarts the whole sequence, so the loop has no exit of
                    // its own.
                    val restartGestureAnimation = { startGestureAnimation() }
                    gesture_long_press_circle.scaleX = 0f
                    gesture_long_press_circle.scaleY = 0f
                    gesture_long_press_circle.alpha = 0f
                    gesture_long_press_circle
                            .animate()
                            .scaleX(1.5f)
                            .scaleY(1.5f)
                            .alpha(0.2f)
                            .setStartDelay(200)
                            .setDuration(400)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .withEndAction { restartGestureAnimation() }
                            .start()
                })
            })
        })
    }

    /**
     * Reads the selector's current value at call time rather than a cached copy.
     */
    override fun getDisplayDensity(): DisplayDensity = display_density_selector.displayDensity
}
