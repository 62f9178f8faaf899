/*
 * Draws a filter button whose border, title color and title font follow the injected brand color
 * when brand styling is on, and fixed neutral resources when it is off. Both constructors inflate
 * the same layout and, outside the layout editor, inject primaryColor. applyStyle runs on every
 * onDraw. It also runs right away from enableBrandStyle and disableBrandStyle while the view is
 * visible. It expects the root background to be a RippleDrawable whose first layer is a
 * GradientDrawable.
 */
package velrato.android.common.presentation.widget.filterbutton

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.dpToPx
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.widget_filter_button.view.*

@StabilityInferred(parameters = 0)
class BrandAwareFilterButton : FrameLayout {
    @Inject lateinit var primaryColor: PrimaryColor

    // Setting this directly changes nothing until applyStyle runs on the next draw;
    // enableBrandStyle and disableBrandStyle restyle at once.
    var useBrandColor = false

    constructor(context: Context) : super(context) {
        inflate(
            getContext(),
            R.layout.widget_filter_button,
            this,
        )

        // Skipped in the layout editor, so primaryColor stays uninitialized there; applyStyle
        // reads it only when useBrandColor is true.
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).injectBrandAwareFilterButton(this)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(
            getContext(),
            R.layout.widget_filter_button,
            this,
        )

        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).injectBrandAwareFilterButton(this)
        }
    }

    private fun applyStyle() {
        val primaryColor = if (useBrandColor) {
            primaryColor.getColor()
        } else {
            ContextCompat.getColor(context, R.color.grey_neutral_300)
        }
        // The casts throw ClassCastException if the layout's background does not have this
        // drawable structure; the stroke is set on the gradient layer inside the ripple.
        val shape = root.background as RippleDrawable
        val gradient = shape.getDrawable(0) as GradientDrawable
        gradient.setStroke(1.dpToPx(context), primaryColor)
        title.setTextColor(if (useBrandColor) primaryColor else ContextCompat.getColor(context, R.color.fg_text_primary))
        title.typeface = if (useBrandColor) ResourcesCompat.getFont(context, R.font.sofia_pro_semi_bold) else ResourcesCompat.getFont(context, R.font.sofia_pro_regular)
    }

    fun enableBrandStyle() {
        useBrandColor = true
        // A view that is not VISIBLE is restyled on its next onDraw instead.
        if (visibility == VISIBLE) {
            applyStyle()
        }
    }

    fun disableBrandStyle() {
        useBrandColor = false
        if (visibility == VISIBLE) {
            applyStyle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        applyStyle()
    }

    fun setText(text: String) {
        title.text = text
    }

    fun setText(textResId: Int) {
        title.text = resources.getString(textResId)
    }
}
