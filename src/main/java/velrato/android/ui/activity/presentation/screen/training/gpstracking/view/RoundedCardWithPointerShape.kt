/*
 * Builds a Compose outline for a rounded card whose bottom pointerHeight pixels hold a downward
 * triangular pointer, with the tip on the bottom edge at pointerX. One clockwise path runs
 * top-left corner, top edge, right edge, pointer, bottom edge, left edge.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// Rounded card whose bottom edge carries a triangular pointer with its tip at pointerX.
class RoundedCardWithPointerShape(
    val pointerX: Float,
    val pointerHeight: Int,
    val cornerRadius: Int
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val cornerRadiusf = cornerRadius.toFloat()
        // Each corner arc uses a square two radii wide, so the quarter circle has radius
        // cornerRadius.
        val cornerRadiusDouble = 2 * cornerRadiusf

        val rectangle = Path().apply {
            reset()
            arcTo(
                rect = Rect(left = 0f, top = 0f, right = cornerRadiusDouble, bottom = cornerRadiusDouble),
                startAngleDegrees = 180f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            lineTo(x = size.width - cornerRadiusf, y = 0f)
            arcTo(
                rect = Rect(
                    left = size.width - cornerRadiusDouble,
                    top = 0f,
                    right = size.width,
                    bottom = cornerRadiusDouble
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            // The card body ends at size.height - pointerHeight; the strip below it is left for
            // the pointer.
            lineTo(x = size.width, y = size.height - cornerRadiusf - pointerHeight)

            // Integer division makes the pointer base about pointerHeight wide, e.g. pointerHeight
            // 15 gives 7f here and a 14px base.
            val halfPointerBase = (pointerHeight / 2).toFloat()
            val arcX = pointerX + halfPointerBase

            // When the pointer's right base corner enters the corner area, the arc's oval starts
            // at arcX and the corner flattens, e.g. width 200, radius 16, arcX 190 gives an oval
            // 10 wide.
            arcTo(rect = Rect(maxOf(size.width - cornerRadiusDouble, arcX),
                size.height - cornerRadiusDouble - pointerHeight,
                size.width,
                size.height - pointerHeight),
                startAngleDegrees = 0.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false)

            lineTo(x = arcX, y = size.height - pointerHeight)
            // The tip sits on the very bottom edge, pointerHeight below the card body.
            lineTo(x = pointerX, y = size.height)
            lineTo(x = pointerX - halfPointerBase, y = size.height - pointerHeight)

            lineTo(x = cornerRadiusf, y = size.height - pointerHeight)

            arcTo(
                rect =
                Rect(left = 0f,
                    top = size.height - cornerRadiusDouble - pointerHeight,
                    right = cornerRadiusDouble,
                    bottom = size.height - pointerHeight),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            lineTo(x = 0f, y = cornerRadiusf)

            close()
        }
        // A Generic outline keeps the pointer in the shape.
        return Outline.Generic(path = rectangle)
    }
}
