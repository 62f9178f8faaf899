/*
 * Draws the ic_distance_marker drawable with a short, bold, white, centered label on top of it.
 * The text size shrinks as the label gets longer. The marker keeps its intrinsic size at the
 * canvas origin. Alpha and color filters reach only the label, not the marker.
 */
package velrato.android.common.presentation.widget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ImageWithText (context: Context, text: String) : Drawable() {
    private val text: CharSequence
    private val textPaint: TextPaint
    private val markerDrawable: Drawable

    init {
        this.text = text

        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.typeface = Typeface.DEFAULT_BOLD
        textPaint.color = Color.WHITE
        textPaint.textAlign = Paint.Align.CENTER
        // Lengths map to sizes in dp: "5" gets 7.5, "12" gets 7.0, and any other length, including
        // empty or "100", gets 6.5.
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                when (text.length) {
                    1 -> 7.5f
                    2 -> 7.0f
                    else -> 6.5f
                }, context.resources.displayMetrics
        )

        // checkNotNull throws IllegalStateException if the resource cannot be loaded.
        markerDrawable = checkNotNull(AppCompatResources.getDrawable(context, R.drawable.ic_distance_marker))
        markerDrawable.setBounds(0, 0, markerDrawable.intrinsicWidth, markerDrawable.intrinsicHeight)
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds

        // The marker goes first so the label paints over it. For example, with bounds 40 high,
        // ascent -9 and descent 3, the baseline is 20 - (-6)/2 = 23, which centers the glyphs
        // vertically.
        markerDrawable.draw(canvas)
        // Draw the text like it's an Canvas.drawText call, with the difference that the center of the bounds is
        // used as text draw origin, regardless of the text's bounds.
        canvas.drawText(text.toString(),
            bounds.width() / 2f, bounds.height() / 2 - (textPaint.descent() + textPaint.ascent()) / 2,
            textPaint)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(filter: ColorFilter?) {
        textPaint.colorFilter = filter
        invalidateSelf()
    }

    override fun getOpacity(): Int = textPaint.alpha

    override fun getIntrinsicWidth(): Int = markerDrawable.intrinsicWidth
    override fun getIntrinsicHeight(): Int = markerDrawable.intrinsicHeight

    companion object
}
