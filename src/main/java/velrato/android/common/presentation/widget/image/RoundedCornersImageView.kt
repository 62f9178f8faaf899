/*
 * Clips an ImageView's drawing to a rounded rectangle that covers the whole view. The corner
 * radius comes from the RoundedCornersImageView styleable.
 */
package velrato.android.common.presentation.widget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.features.common.R

class RoundedCornersImageView(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {

    private var cornerRadius = 16F

    private val path = Path()

    init {
        UIExtensionsUtils.getStyleable(attrs, context, R.styleable.RoundedCornersImageView) {
            // Index 0 is the styleable's first attribute. Without it, the radius stays at 16
            // pixels.
            cornerRadius = getDimension(0, cornerRadius)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        // Clipping before super.onDraw confines the image to the rounded shape.
        canvas?.clipPath(path)
        super.onDraw(canvas)
    }
}
