/*
 * Draws a tinted ring, a circle drawable over it and a centered character. It uses the primary
 * brand color, or an attribute color when the primary color is 0. Setting character or color
 * re-measures the text through updatePaint, and onDraw uses the stored width and font bottom to
 * center the glyph.
 */
package velrato.android.common.presentation.widget.circle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.convertDpToPixels
import velrato.android.common.injection.CommonInjector
import velrato.android.features.common.R
import javax.inject.Inject

/**
 * View that shows a circle with a character in the middle using the [PrimaryColor].
 */
class BrandAwareCircledCharacter
constructor(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    companion object {
        private const val TEXT_OFFSET_ADJUSTMENT_DP = 3.0f
    }

    @Inject
    lateinit var primaryColor: PrimaryColor

    // These setters do not call invalidate, so a change made from outside appears on the next
    // draw.
    var character: String? = null
        set(value) {
            field = value
            updatePaint()
        }
    var color: Int = 0
        set(value) {
            field = value
            updatePaint()
        }
    private var textSize: Float = 0f

    private var textBottom: Float = 0f
    private var textWidth: Float = 0f

    private val textPaint = TextPaint()
    private var circleDrawable: Drawable? = null
    var drawable: Drawable? = null

    init {
        CommonInjector.getViewComponent(this).injectBrandAwareCircledCharacter(this)

        val attributes = this.context.obtainStyledAttributes(
            attrs, R.styleable.firstAttributeIds, 0, 0
        )

        // This setter and the color setter run updatePaint while textSize is still 0; the final
        // updatePaint below measures with the real size.
        character = attributes.getString(0)

        color = primaryColor.color
        // Fall back to the attribute color when no primary color is set
        if (color == 0) {
            // Index 1 is read only when the primary color is 0, and defaults to black.
            color = attributes.getColor(1, Color.BLACK)
        }
        textSize = attributes.getDimension(2, textSize)

        drawable = ResourcesCompat.getDrawable(this.context.resources, R.drawable.white_ring, null)
        circleDrawable = ResourcesCompat.getDrawable(
            this.context.resources,
            R.drawable.white_circle_padding,
            null
        )
        attributes.recycle()

        textPaint.flags = Paint.ANTI_ALIAS_FLAG
        textPaint.textAlign = Paint.Align.LEFT

        updatePaint()
    }

    fun updatePaint() {
        textPaint.textSize = textSize
        textPaint.color = color
        textPaint.typeface = ResourcesCompat.getFont(context, R.font.sofia_pro_semi_bold)
        // A null character is measured as an empty string, giving a width of 0.
        textWidth = textPaint.measureText(character ?: "")
        // fontMetrics.bottom is the distance below the baseline, a positive value used for
        // vertical centering in onDraw.
        textBottom = textPaint.fontMetrics.bottom
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val textOffset = context.convertDpToPixels(TEXT_OFFSET_ADJUSTMENT_DP)
        val width = width.toFloat()
        // Example: a 100 px square view with textWidth 40 and bottom 6 places the text at x 30,
        // with the baseline at y 53 plus the 3 dp offset.
        val height = height.toFloat()

        // Draw ring
        drawable?.let {
            it.setBounds(0, 0, width.toInt(), height.toInt())
            val wrappedDrawable = DrawableCompat.wrap(it)
            // The ring is tinted on every draw, so a changed color needs no reload of the
            // drawable.
            DrawableCompat.setTint(wrappedDrawable, color)
            it.draw(canvas)
        }

        // Draw background circle
        circleDrawable?.let {
            it.setBounds(0, 0, width.toInt(), height.toInt())
            it.draw(canvas)
        }

        // Move the text to the center and adjust for the offset of the circle
        canvas.drawText(
            character ?: "", (width - textWidth) / 2, (height + textBottom) / 2 + textOffset,
            textPaint
        )
    }
}
