/*
 * Stateless colour helpers; out-of-range inputs are clamped, never rejected.
 */
package velrato.android.common.presentation.color

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * Colour arithmetic on ARGB ints.
 */
object ColorConverter {

    /** The colour with an alpha of the given percentage (0 to 100). */
    @JvmStatic
    @ColorInt
    fun withAlpha(@ColorInt color: Int, alphaPercentage: Int): Int {
        // Example: 50 gives 50*255/100f = 127.5, rounded to 128; 150 is clamped to 100 and gives
        // 255.
        val alpha = Math.round(alphaPercentage.coerceIn(0, 100) * 255 / 100f)
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    @JvmStatic
    @ColorInt
    fun applyAlpha(@ColorInt color: Int, alphaPercentage: Int): Int = withAlpha(color, alphaPercentage)

    /** The colour with its brightness set to the given percentage of its own (75 darkens it). */
    @JvmStatic
    @ColorInt
    fun adjustColor(@ColorInt color: Int, brightnessPercentage: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // Only the value changes; hue, saturation and the original alpha are kept. Example: value
        // 0.8 at 75 becomes 0.6, while at 150 it would be 1.2 and is capped at 1.
        hsv[2] = (hsv[2] * brightnessPercentage / 100f).coerceIn(0f, 1f)
        return Color.HSVToColor(Color.alpha(color), hsv)
    }
}
