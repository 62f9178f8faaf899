/*
 * Plain Button drawn with a left-to-right two-color gradient and rounded corners, both colors read
 * from XML at inflation, with the text forced to white. setAsOutlined later replaces the gradient
 * with a rounded stroke background and gives the text the same color.
 */
package velrato.android.common.presentation.widget.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.extensions.getStyleable
import velrato.android.features.common.R

/**
 * Custom button that displays a horizontal gradient. The gradient colors are passed in as xml attributes
 */
@StabilityInferred(parameters = 0)
class GradientButton(context: Context, attrs: AttributeSet) : Button(context, attrs) {
    private var startColor = 0
    private var endColor = 0

    /**
     * Builds a new GradientDrawable on each call with the shared corner radius and stroke width,
     * replacing any earlier background, including the gradient.
     */
    private fun setBackgroundOutline(outlineColor: Int) {
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.cornerRadius =
            resources.getDimension(velrato.android.virtuagym.pro.jongpersonaltraining.R.dimen.rounded_button_corner_radius)
        backgroundDrawable.setStroke(resources.getDimension(velrato.android.virtuagym.pro.jongpersonaltraining.R.dimen.rounded_button_stroke_width)
            .toInt(), outlineColor)
        background = backgroundDrawable
    }

    /**
     * Takes a color resource id, not a color value; the id is resolved through resources before
     * use.
     */
    fun setAsOutlined(@ColorRes colorId: Int) {
        val color = resources.getColor(colorId)
        setTextColor(color)
        setBackgroundOutline(color)
    }

    init {
        attrs.getStyleable(context, R.styleable.seventhAttributeIds) {
            startColor = getColor(0, Color.TRANSPARENT)
            endColor = getColor(1, Color.TRANSPARENT)
        }

        // Only set the background if the color attributes were specified
        if (startColor != 0 && endColor != 0) {
            // Formats the ARGB int as eight hex digits so parseColor can read it back; for
            // example, 0xFF336699 becomes "#ff336699".
            val start = "#" + String.format("%08x", startColor)
            val end = "#" + String.format("%08x", endColor)
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.parseColor(start), Color.parseColor(end))
            )

            gradientDrawable.cornerRadius = resources.getDimension(velrato.android.virtuagym.pro.jongpersonaltraining.R.dimen.rounded_button_corner_radius)

            background = gradientDrawable
        }

        // Text in a gradient button is always white
        setTextColor(Color.WHITE)
    }
}
