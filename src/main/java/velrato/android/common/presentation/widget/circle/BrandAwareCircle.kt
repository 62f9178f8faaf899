/*
 * Lays out children over a circle background that is recolored on every draw. The color is the
 * custom color when one is set, otherwise the primary or the accent brand color as chosen by an
 * attribute. In the layout editor the circle stays red and no injection happens.
 */
package velrato.android.common.presentation.widget.circle

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.RelativeLayout
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.shouldUsePrimaryColor
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * RelativeLayout that shows a circle background colorized with the [AccentColor] / [PrimaryColor]
 */
class BrandAwareCircle(context: Context, attributes: AttributeSet) : RelativeLayout(context, attributes) {

    private var usePrimaryColor = false
    /**
     * -1 means no custom color; because -1 is also opaque white in ARGB, passing white acts the
     * same as having no custom color.
     */
    private var customColor = -1

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var primaryColor: PrimaryColor

    init {
        this.setBackgroundResource(R.drawable.white_circle)
        usePrimaryColor = context.shouldUsePrimaryColor(attributes)

        if (this.isInEditMode) {
            background.setColorFilter(resources.getColor(android.R.color.holo_red_dark),
                    PorterDuff.Mode.SRC_ATOP)
        } else {
            CommonInjector.getViewComponent(this).injectBrandAwareCircle(this)
            updateBackgroundColor()
        }
    }

    fun updateBackgroundColor() {
        var color = customColor
        if (customColor == -1) {
            color = accentColor.color
            if (usePrimaryColor) {
                color = primaryColor.color
            }
        }
        // mutate keeps the filter off other users of the same drawable resource, and SRC_ATOP
        // recolors only the circle's opaque pixels.
        background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        updateBackgroundColor()
    }

    /**
     * Nothing is invalidated here, so the new color shows on the next onDraw.
     */
    fun setCustomColor(color: Int) {
        customColor = color
    }
}
