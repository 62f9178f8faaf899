/*
 * Shows the pro feature pitch: onCreate inflates the layout, injects the presenter, staggers the
 * intro animations and picks the summary text, then hands itself to the presenter as its view. The
 * action button opens the pricing screen for a result, and a successful purchase result closes
 * this screen. onResume also closes it whenever the user is already pro, and logs the screen view.
 * The food tracker variant rearranges the sections through setupProLayout, which relies on the
 * presenter view having been assigned first.
 */
package velrato.android.common.presentation.screen.pro.features.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerActivityComponent
import velrato.android.common.injection.module.ActivityModule
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.screen.pro.features.presenter.ProFeaturesPresenter
import velrato.android.common.presentation.screen.pro.pricing.view.ProPricingActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.activity_pro_features.*

import javax.inject.Inject

class ProFeaturesActivity : BaseActivity(), ProFeaturesPresenter.View {

    @Inject lateinit var presenter: ProFeaturesPresenter

    companion object {

        /**
         * Request code tying the pricing launch to its result in onActivityResult; any other code
         * goes to the base class.
         */
        const val REQUEST_BUY = 25

        /**
         * Fades a view to full opacity over 300 ms after the given delay; the property animator
         * starts by itself on the next frame, so no start call is needed here.
         */
        fun fadeInView(view: View, delay: Long) {
            view.clearAnimation()
            view.animate()
                .alpha(1F)
                .setStartDelay(delay)
                .setDuration(300)
        }
    }

    override fun openProPricing() {
        val proPricingIntent = Intent(this@ProFeaturesActivity, ProPricingActivity::class.java)
        startActivityForResult(proPricingIntent, REQUEST_BUY)
    }

    /**
     * Re-anchors each section's top constraint to a different sibling to reorder the sections for
     * the food tracker app, and swaps the app logos and names; assigning layoutParams back is what
     * makes each change take effect.
     */
    override fun setupProLayout() {
        val nutritionTitleParams: ConstraintLayout.LayoutParams = nutrition_title.layoutParams as ConstraintLayout.LayoutParams
        nutritionTitleParams.topToBottom = arc.id
        nutritionTitleParams.setMargins(nutritionTitleParams.leftMargin, 0, nutritionTitleParams.rightMargin, nutritionTitleParams.bottomMargin)
        nutrition_title.layoutParams = nutritionTitleParams

        val insightsTitleParams =  insights_title.layoutParams as ConstraintLayout.LayoutParams
        insightsTitleParams.topToBottom = create_meal_plans_holder.id
        insights_title.layoutParams = insightsTitleParams

        val bestContentTitleParams =  best_content_title.layoutParams as ConstraintLayout.LayoutParams
        bestContentTitleParams.topToBottom = app_left_name.id
        bestContentTitleParams.setMargins(
            bestContentTitleParams.leftMargin,
            resources.getDimension(R.dimen.pro_content_top_spacing).toInt(),
            bestContentTitleParams.rightMargin,
            bestContentTitleParams.bottomMargin
        )
        best_content_title.layoutParams = bestContentTitleParams

        val feedbackTitleParams = feedback_title.layoutParams as ConstraintLayout.LayoutParams
        feedbackTitleParams.topToBottom = video_holder.id
        feedback_title.layoutParams = feedbackTitleParams

        val adsTitleParams = ads_holder.layoutParams as ConstraintLayout.LayoutParams
        adsTitleParams.topToBottom = extensive_tracking_holder.id
        ads_holder.layoutParams = adsTitleParams

        val compositionTitleParams = composition_holder.layoutParams as ConstraintLayout.LayoutParams
        compositionTitleParams.topToBottom = mindvibe_holder.id
        composition_holder.layoutParams = compositionTitleParams

        // Reads feedback_title's params again, so this anchor replaces the one set a few lines up
        // and the title ends up below composition_holder.
        val feedbackTitleParams2 =  feedback_title.layoutParams as ConstraintLayout.LayoutParams
        feedbackTitleParams2.topToBottom = composition_holder.id
        feedback_title.layoutParams = feedbackTitleParams2

        app_left.setImageResource(R.drawable.app_food_logo)
        app_right.setImageResource(R.drawable.app_fitness_logo)

        app_left_name.text = getString(R.string.app_food)
        app_right_name.text = getString(R.string.app_fitness)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_BUY -> {
                // Only a successful result closes this screen; a cancelled purchase leaves the
                // features visible.
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pro_features)

        // Injection has to happen before presenter is read further down, since it is lateinit.
        DaggerActivityComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .activityModule(ActivityModule(this@ProFeaturesActivity))
            .build()
            .injectProFeaturesActivity(this@ProFeaturesActivity)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV)
        UIExtensionsUtils.hide(close_icon)

        close_icon.setOnClickListener { finish() }
        // Resolved at click time, after presenter.view has been assigned near the end of onCreate.
        action_button.setOnClickListener { presenter.view.openProPricing() }

        UIExtensionsUtils.show(close_icon)
        UIExtensionsUtils.makeVisible(action_button)
        UIExtensionsUtils.makeVisible(become_pro_summary_subtitle)

        // Set initial state for the intro animations
        pro_label.scaleX = 0f
        pro_label.scaleY = 0f
        pro_title.alpha = 0f
        pro_summary.alpha = 0f
        pro_features_holder.visibility = View.INVISIBLE
        button_gradient_overlay.alpha = 0f

        // Animate in the pro label
        pro_label.clearAnimation()
        // Timeline: the label pops in from 200 to 400 ms, title and summary fade from 200 to 500
        // ms, and the features slide-in starts at its 500 ms offset.
        pro_label.animate()
            .setInterpolator(OvershootInterpolator(5f))
            .scaleX(1f)
            .scaleY(1f)
            .setStartDelay(200)
            .setDuration(200)

        // Animate in the pro title & summary
        fadeInView(pro_title, 200)
        fadeInView(pro_summary, 200)

        // Animate the feature holder into place (has to be visible)
        pro_features_holder.clearAnimation()
        UIExtensionsUtils.animateIn(pro_features_holder)
        val slideInAnimation = AnimationUtils.loadAnimation(this@ProFeaturesActivity, R.anim.pro_content_slide_in)

        val interpolator = DecelerateInterpolator(4f)
        slideInAnimation.interpolator = interpolator
        // 500 ms matches the end of the title fade (200 ms delay plus 300 ms duration).
        slideInAnimation.startOffset = 500
        slideInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // Fade in the button gradient overlay once the content has slid in
                fadeInView(button_gradient_overlay, 0)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        // Assigning instead of starting lets the loaded animation begin on the holder's next draw,
        // with the offset counted from there.
        pro_features_holder.animation = slideInAnimation

        // Use the message passed in the intent extras instead of the default summary, if one is given
        val defaultProSummary = resources.getString(R.string.pro_detail_summary)
        var proMessage = defaultProSummary
        // 0 is the default when the extra is absent, so only a supplied resource id is looked up;
        // an empty string also falls back to the default summary.
        val proMessageResource = intent.getIntExtra("pro_message", 0)
        if (proMessageResource > 0) {
            val proMessageFromBundle = resources.getString(proMessageResource)
            if (proMessageFromBundle.isNotEmpty()) {
                proMessage = proMessageFromBundle
            }
        }

        UIExtensionsUtils.setText(pro_summary, proMessage)
        // Must precede setupProLayout below and every later presenter.view call.
        presenter.view = this@ProFeaturesActivity

        if (presenter.userDetails.isFoodTrackerApp()) {
            presenter.view.setupProLayout()
        }
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, including return from the pricing screen; finish() only
        // schedules closing, so the screen is still tracked below.
        if (presenter.userDetails.isPro()) {
            // Already have pro, go back
            presenter.view.finish()
        }

        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.PRO_FEATURES)
    }
}
