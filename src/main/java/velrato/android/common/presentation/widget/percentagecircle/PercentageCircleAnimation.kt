/*
 * Animates a PercentageCircle's fluid by interpolating between two percentages on each frame and
 * passing the result to setFluidLevel.
 */
package velrato.android.common.presentation.widget.percentagecircle

import android.view.animation.Animation
import android.view.animation.Transformation

class PercentageCircleAnimation(private val circle: PercentageCircle, private val startValue: Float, private val endValue: Float) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        super.applyTransformation(interpolatedTime, t)
        // For start 20 and end 80 at time 0.5 this gives 50. An overshooting interpolator can
        // carry it past endValue, and values above 100 are clamped later.
        val value = startValue + (interpolatedTime * (endValue - startValue))
        // don't use circle.setPercentage(value) here!
        circle.setFluidLevel(value)
    }

}
