/*
 * Registered on the header sheet, it copies the header's height into the collapsing toolbar's
 * bottom margin after a short delay, then unregisters itself.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.view

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.CollapsingToolbarLayout
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChallengeDetailStickyHeaderLayoutListener(private val activity: ChallengeDetailActivity) :
    View.OnLayoutChangeListener {

    /**
     * Each layout change before removal launches its own coroutine, so several quick changes can
     * each run the measurement. The bounds arguments are not used.
     */
    override fun onLayoutChange(view: View?, l: Int, t: Int, r: Int, b: Int, oL: Int, oT: Int, oR: Int, oB: Int) {
        // Measurement runs in a coroutine bound to the activity lifecycle, so it is dropped if the
        // activity is destroyed during the delay.
        activity.lifecycleScope.launch {
            // wait briefly before measuring the header height
            delay(100)
            // The cast needs the toolbar's parent to be a CollapsingToolbarLayout; otherwise a
            // ClassCastException ends the coroutine.
            val params = activity.findViewById<Toolbar>(R.id.toolbar).layoutParams as CollapsingToolbarLayout.LayoutParams
            // The toolbar's bottom margin is set to the header height, so the collapsed toolbar
            // keeps the header on screen.
            params.bottomMargin = activity.findViewById<ConstraintLayout>(R.id.header_sheet_top).height
            // Assigning the params back and requesting layout makes the new margin take effect.
            activity.findViewById<Toolbar>(R.id.toolbar).layoutParams = params
            activity.findViewById<Toolbar>(R.id.toolbar).requestLayout()
            // Unregisters after the first pass, so later layouts of the header do not trigger this
            // again.
            activity.findViewById<ConstraintLayout>(R.id.header_sheet_top)
                .removeOnLayoutChangeListener(this@ChallengeDetailStickyHeaderLayoutListener)
        }
    }
}
