/*
 * Moves the base carousel's page indicator up by adding 90 dp to the bottom margin of its holder,
 * after CarouselFragment has set up the view.
 */
package velrato.android.virtuagym.presentation.widget.splashscreen.view

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.extensions.dpToPx
import velrato.android.common.presentation.widget.fragment.carousel.CarouselFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class FitnessCarouselFragment : CarouselFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RelativeLayout>(R.id.indicator_holder)
            .layoutParams
            .apply {
                // The cast throws ClassCastException unless the holder's params are
                // ConstraintLayout ones.
                this as ConstraintLayout.LayoutParams
                // The value is added to the existing margin, and context!! throws if the fragment
                // is detached.
                bottomMargin += 90.dpToPx(context!!)
            }
    }
}
