/*
 * Keeps the challenge detail screen in step with its view pager: the selected page is mirrored on
 * the tab slider, and swipe refresh is blocked while a page swipe is under way.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.view

import androidx.viewpager.widget.ViewPager
import velrato.android.common.presentation.widget.slider.SliderView
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ChallengeDetailPageChangeListener(private val activity: ChallengeDetailActivity) :
    ViewPager.SimpleOnPageChangeListener() {

    /**
     * Example: dragging disables refresh, settling keeps it off, and idle turns it back on.
     */
    override fun onPageScrollStateChanged(state: Int) {
        // only allow refreshing while the pager is idle
        activity.findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)?.isEnabled = state == ViewPager.SCROLL_STATE_IDLE
    }

    override fun onPageSelected(position: Int) {
        // sync tabs and pager
        activity.findViewById<SliderView>(R.id.tab_slider).selectOption(position)
    }
}
