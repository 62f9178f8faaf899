/*
 * Listener that forwards tab selection changes to the activity's tint helpers by tab position;
 * reselecting a tab leaves its tint as it is.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.view

import com.google.android.material.tabs.TabLayout

/**
 * Keeps tab icon tint in step with selection: primary for the selected tab, grey once it loses
 * selection.
 */
class CoachClientDetailTabTintListener(private val activity: CoachClientDetailActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.tintTabIconPrimary(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        activity.tintTabIconGrey(tab.position)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // Not implemented
    }
}
