/*
 * Floating action button colored with the brand accent from an injected AccentColor; a layout
 * attribute read at construction picks one of two looks, which onDraw reapplies after every base
 * draw.
 */
package velrato.android.common.presentation.widget.fab

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.extensions.getStyleable
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.color.ColorConverter
import velrato.android.features.common.R
import javax.inject.Inject

/**
 * A null context throws, because it is asserted non-null when passed to the base class.
 */
class BrandAwareFab(
    context: Context?,
    attrs: AttributeSet?
) : FloatingActionButton(context!!, attrs) {

    var tintImage = false

    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var dimensionConverter: DimensionConverter

    init {
        // tintImage comes from the first attribute of the styleable, false by default.
        attrs.getStyleable(this.context, R.styleable.fourthAttributeIds) {
            tintImage = getBoolean(0, false)
        }

        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).injectBrandAwareFab(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val accentColor = accentColor.getColor()

        // Tint mode gives a white background and an accent icon; otherwise the background takes
        // the accent and the ripple a white from ColorConverter.withAlpha.
        if (tintImage) {
            // Tint the background
            backgroundTintList = ColorStateList.valueOf(Color.WHITE)

            // Tint the icon
            imageTintList = ColorStateList.valueOf(accentColor)
        } else {
            backgroundTintList = ColorStateList.valueOf(accentColor)
            rippleColor = ColorConverter.withAlpha(Color.WHITE, 25)
        }
    }
}
