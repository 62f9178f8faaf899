/*
 * Animation subclass whose applyTransformation first delegates to the base Animation; it has no
 * fields or setup of its own.
 */
package velrato.android.common.presentation.animation

import android.view.animation.Animation
import android.view.animation.Transformation

class ProgressBarAnimation : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        super.applyTransformation(interpolatedTime, t)
        throw NullPointerException()
    }
}
