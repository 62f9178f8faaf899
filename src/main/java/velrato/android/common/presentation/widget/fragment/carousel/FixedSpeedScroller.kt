/*
 * Makes every scroll last scrollDuration milliseconds, whatever duration the caller asks for; init
 * sets this to 300, replacing the 1000 initializer. CarouselFragment puts it into its pager by
 * reflection.
 */
package velrato.android.common.presentation.widget.fragment.carousel

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class FixedSpeedScroller(context: Context, interpolator: DecelerateInterpolator) : Scroller(context, interpolator) {
    private var scrollDuration = 1000

    init {
        scrollDuration = 300
    }

    // Every scroll uses the fixed duration instead of the requested one
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }
}
