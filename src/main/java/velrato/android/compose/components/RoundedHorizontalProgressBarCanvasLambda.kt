/*
 * Draws a pill-shaped horizontal progress bar onto a Compose DrawScope, as a function object
 * holding the colors and progress. Each call paints a full-size rounded background, then a rounded
 * bar spanning the progress fraction of the width.
 */
package velrato.android.compose.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

import kotlin.Unit
import kotlin.math.max
import kotlin.math.min

internal final class RoundedHorizontalProgressBarCanvasLambda(private val backgroundColor: Color, private val progress: Float, private val progressColor: Color) : Function1<DrawScope, Unit> {
    override operator fun invoke(receiver: DrawScope) {
        // Half the height gives fully round ends; a height of 8 gives a radius of 4.
        val radius: Float = receiver.size.height / 2.0f
        val cornerRadius: CornerRadius = CornerRadius(radius, radius)
        val width: Float = receiver.size.width
        // Progress is clamped to 0..1 of the full width
        val progressSize: Size = Size(min(max(progress, 0.0f), 1.0f) * width, receiver.size.height)
        receiver.drawRoundRect(
            color = backgroundColor,
            size = receiver.size,
            cornerRadius = cornerRadius
        )
        // Painted second so it covers the background; progress 0.4 on a width of 200 gives an
        // 80-wide bar.
        receiver.drawRoundRect(
            color = progressColor,
            size = progressSize,
            cornerRadius = cornerRadius
        )
    }
}
