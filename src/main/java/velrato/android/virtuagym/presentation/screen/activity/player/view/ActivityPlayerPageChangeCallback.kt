/*
 * Reacts to a newly selected page in the details pager by scheduling an ActivityPlayerUiUpdater on
 * that pager.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import androidx.viewpager2.widget.ViewPager2
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Page-change callback that defers a UI update until after the page selection is done.
 */
class ActivityPlayerPageChangeCallback(private val activity: ActivityPlayerActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // The base implementation in ViewPager2.OnPageChangeCallback is empty; the selected
        // position is not passed on to the updater.
        super.onPageSelected(position)
        // Posting the updater runs it on a later pass of the pager's message queue, not inside
        // this callback.
        activity.findViewById<ViewPager2>(R.id.activity_details_pager).post(ActivityPlayerUiUpdater(4, activity))
    }
}
