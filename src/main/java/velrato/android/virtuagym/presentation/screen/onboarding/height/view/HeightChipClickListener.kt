/*
 * Routes a height chip tap to the fragment: option 0 shows the metric input, and any other option
 * shows the imperial input.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.height.view

import android.view.View

class HeightChipClickListener(val fragment: HeightIntakeFragment, private val option: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (option) {
            0 -> fragment.showMetricInput()
            else -> fragment.showImperialInput()
        }
    }
}
