/*
 * Coroutine body that plays the pulse view's ripples. On each beat it starts one idle ripple and
 * then waits the view's beat interval, for as long as the view reports running.
 */
package velrato.android.features.heartrate.presentation.widget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HeartRatePulseRippleAnimation(
    private val view: HeartRatePulseView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Checked once per beat, so clearing running ends the loop only after the current delay.
        while (view.running) {
            // Start the first ripple that is not animating yet, one per beat
            for (ripple in view.ripples) {
                if (!ripple.animating) {
                    // If every ripple is still animating, that beat starts none.
                    ripple.startAnimation(ripple.rippleAnimation)
                    break
                }
            }

            delay(view.beatIntervalMs.toLong())
        }
    }
}
