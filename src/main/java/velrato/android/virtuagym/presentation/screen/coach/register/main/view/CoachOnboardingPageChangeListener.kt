/*
 * All visuals are handled by the activity: it supplies phoneImages and indicatorViews, and its
 * positionIndicator places each indicator. Scroll-state changes are ignored.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.view

import androidx.viewpager.widget.ViewPager

/**
 * Follows the explainer pager: while scrolling, the phone image of the page being left fades out
 * as the next one fades in and the indicator row slides along; a selected page becomes the
 * onboarding progress.
 */
class CoachOnboardingPageChangeListener(private val activity: CoachOnboardingActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // For example, position 1 at offset 0.25 gives image 1 alpha 0.75 and image 2 alpha 0.25;
        // getOrNull skips any index past either end.
        activity.phoneImages.getOrNull(position)?.alpha = 1f - positionOffset
        activity.phoneImages.getOrNull(position + 1)?.alpha = positionOffset
        // Every indicator gets the same fractional page, 1 + position + offset, which is 2.25 in
        // that example.
        activity.indicatorViews.forEachIndexed { index, view ->
            activity.positionIndicator(view, index, 1f + position + positionOffset)
        }
    }

    override fun onPageSelected(position: Int) {
        activity.setOnboardingProgress(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
