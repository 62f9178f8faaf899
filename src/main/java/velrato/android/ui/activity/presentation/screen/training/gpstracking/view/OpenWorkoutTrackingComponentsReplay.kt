/*
 * A Composable helper that draws OpenWorkoutTrackingComponents again from the state, formatter,
 * alpha and divider height it captured when it was built, so it redraws exactly what the first
 * call showed.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState

/**
 * Recompose callback that redraws OpenWorkoutTrackingComponents with the same arguments it was
 * first given.
 */
internal class OpenWorkoutTrackingComponentsReplay (
    private val state: GpsTrackingState,
    private val formatter: DurationFormatter,
    private val alpha: Float,
    private val dividerHeight: Dp,
) {
    /**
     * Takes no arguments and passes the four stored values on in their constructor order; drawing
     * newer state needs a new instance.
     */
    @Composable
    fun invoke() {
        // Setting bit 0x1 on the captured changed flags forces this call to recompose; the
        // incoming recomposeFlags are not used.
        OpenWorkoutTrackingComponents(
            this.state,
            this.formatter,
            this.alpha,
            this.dividerHeight,
        )
    }
}
