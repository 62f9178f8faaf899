/*
 * Moves the challenge detail pager to the slider option the user picks. Drag start and settle need
 * nothing, and the pager's page listener echoes the change back to the slider.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.view

import androidx.viewpager.widget.ViewPager
import velrato.android.common.presentation.widget.slider.SliderView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ChallengeDetailTabSliderListener(private val activity: ChallengeDetailActivity) : SliderView.Listener {

    override fun onDragStarted() {}

    override fun onDragSettled() {}

    override fun onOptionSelected(index: Int) {
        // sync tabs and pager
        activity.findViewById<ViewPager>(R.id.pager).currentItem = index
    }
}
