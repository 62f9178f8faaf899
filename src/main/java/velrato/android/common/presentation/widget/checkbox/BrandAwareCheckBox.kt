/*
 * Tints the check mark with the injected accent color, and on Android M and later also the
 * right-hand compound drawable. Each draw compares the current accent color with the last one
 * applied and retints only when it has changed, so a branding change shows on the next redraw.
 */
package velrato.android.common.presentation.widget.checkbox

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.CompoundButtonCompat
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

class BrandAwareCheckBox(context: Context?, attrs: AttributeSet?) : AppCompatCheckBox(context!!, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    /**
     * Last color applied from onDraw; because it starts at 0, the first draw tints unless the
     * accent color is itself 0.
     */
    var appliedColor: Int = 0

    init {
        // Injection is skipped in the layout editor, so accentColor is only set at runtime.
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).injectBrandAwareCheckBox(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val color = accentColor.color
        if (appliedColor != color) {
            appliedColor = color
            setColor(accentColor.color)
        }
    }

    fun setColor(color: Int) {
        // Both states map to the same color, so this list does not dim a disabled checkbox.
        val colorStateList = ColorStateList(arrayOf(
                intArrayOf(-android.R.attr.state_enabled), // disabled
                intArrayOf(android.R.attr.state_enabled) // enabled
        ),
                intArrayOf(
                        color,
                        color
                )
        )
        // Set check marker image tint
        CompoundButtonCompat.setButtonTintList(this, colorStateList)

        // Tint the right compound drawable
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // compoundDrawables is ordered left, top, right, bottom, so index 2 is the
                // right-hand drawable.
                val drawable = compoundDrawables[2]
                DrawableCompat.setTint(DrawableCompat.wrap(drawable), color)
                setCompoundDrawables(null, null, drawable, null)
            }
        } catch (ignored: Exception) {
            // Tinting is best effort; failures are ignored.
        }

    }
}
