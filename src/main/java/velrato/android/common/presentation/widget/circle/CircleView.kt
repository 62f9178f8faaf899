/*
 * Draws a filled circle, optionally with a soft shadow, whose fill comes from a color string
 * attribute or from setFillColor. Both paths rebuild the paint in initButton and request a redraw.
 */
package velrato.android.common.presentation.widget.circle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import velrato.android.features.common.R

class CircleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    lateinit var buttonPaint: Paint
    var drawablePaint: Paint? = null
    private var shadowEnabled: Boolean = true

    init {
        val customThemeAttributes = context.theme
            .obtainStyledAttributes(attrs, R.styleable.eighthAttributeIds, 0, 0)

        val fillColorHex: String?
        try {
            // A missing attribute leaves the circle transparent until setFillColor is called.
            fillColorHex = customThemeAttributes.getString(2)
            // Shadows stay off unless index 4 is set, which overrides the field's initial true.
            shadowEnabled = customThemeAttributes
                .getBoolean(4, false)
        } finally {
            customThemeAttributes.recycle()
        }

        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // other text.
        initButton(fillColorHex?.let { Color.parseColor(it) } ?: Color.TRANSPARENT)
    }

    fun initButton(color: Int) {
        setWillNotDraw(false)
        // Software rendering so the shadow layer is drawn
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        buttonPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        buttonPaint.setColor(color)
        buttonPaint.setStyle(Paint.Style.FILL)

        if (shadowEnabled) {
            buttonPaint.setShadowLayer(10.0f, 0.0f, 0.0f, Color.argb(100, 0, 0, 0))
        }
        drawablePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        isClickable = true
        // The radius is half the width, so the circle fits a square view; when the height is
        // smaller than the width, the top and bottom are cut off.
        canvas.drawCircle(width / 2.0f, height / 2.0f, width / 2.0f, buttonPaint)
    }

    fun setFillColor(fillColor: Int) {
        initButton(fillColor)
    }
}
