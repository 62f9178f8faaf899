/*
 * ViewPager listener for the client detail tabs; only page selection is handled. On selection it
 * updates the action bar title and records the tab index on the presenter. It then switches the
 * sync indicator and reports a screen view and a tab-specific analytics action.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.view

import androidx.viewpager.widget.ViewPager
import velrato.android.common.data.analytics.AnalyticsEvent

class CoachClientDetailPageChangeListener(private val activity: CoachClientDetailActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // no-op
    }

    override fun onPageScrollStateChanged(state: Int) {
        // no-op
    }

    /**
     * position indexes tabTitles directly, so the title array must have one entry per page.
     */
    override fun onPageSelected(position: Int) {
        activity.supportActionBar?.setTitle(CoachClientDetailActivity.tabTitles[position])
        activity.presenter.apply {
            // Set first, because the event choice below reads selectedTabIndex rather than
            // position.
            selectedTabIndex = position
            // The sync indicator is hidden only on the first tab with a selected client; every
            // other case shows sync progress.
            if (position == 0 && userDetails.hasSelectedCoachClient()) {
                view.hideSyncIndicator()
            } else {
                view.showSyncProgress()
            }
            // The screen view is tracked before the tab click action below.
            trackScreenView()

            // Positions 0 to 3 map to named tabs; any other position is tracked as the account
            // tab.
            val event = when (selectedTabIndex) {
                0 -> AnalyticsEvent.ACTION_CLIENT_DETAIL_PLAN_TAB_CLICKED
                1 -> AnalyticsEvent.ACTION_CLIENT_DETAIL_PERFORMANCE_TAB_CLICKED
                2 -> AnalyticsEvent.ACTION_CLIENT_DETAIL_NOTES_TAB_CLICKED
                3 -> AnalyticsEvent.ACTION_CLIENT_DETAIL_COACHING_TAB_CLICKED
                else -> AnalyticsEvent.ACTION_CLIENT_DETAIL_ACCOUNT_TAB_CLICKED
            }

            analyticsInteractor.trackAction(event)
        }
    }
}
