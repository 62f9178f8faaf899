/*
 * Draws a progress ring on a Canvas: a full circle in the background colour, then a clockwise arc
 * from the top whose sweep is the progress (animated or taken as given) times 360 degrees.
 */
package velrato.android.compose.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * A ring filled clockwise from the top by [percentage] (0 to 1) in [color] over a full ring in
 * [backgroundColor], with rounded ends; with [animate] the fill moves to a new value.
 */
@Composable
fun RoundedCircularProgressBar(
    percentage: Float,
    modifier: Modifier = Modifier,
    color: Color,
    backgroundColor: Color,
    strokeWidth: Dp,
    animate: Boolean = true
) {
    // With animate on, a new percentage starts an animation from the last shown value, and the
    // value read here moves toward it over the next frames.
    val progress = if (animate) animateFloatAsState(targetValue = percentage).value else percentage
    Canvas(modifier = modifier) {
        val stroke = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
        // The stroke is centred on the arc's path, so moving the arc in by half the stroke width
        // and shrinking its box by a full width keeps the whole ring inside the canvas.
        val inset = stroke.width / 2
        val arcSize = androidx.compose.ui.geometry.Size(size.width - stroke.width, size.height - stroke.width)
        val topLeft = androidx.compose.ui.geometry.Offset(inset, inset)
        drawArc(backgroundColor, 0f, 360f, false, topLeft, arcSize, style = stroke)
        // The start angle -90 is the top of the ring. The clamp means 1.3 draws a full ring and
        // -0.2 draws nothing; 0.25 sweeps 90 degrees, from the top to the right-hand side.
        drawArc(color, -90f, 360f * progress.coerceIn(0f, 1f), false, topLeft, arcSize, style = stroke)
    }
}
