/*
 * Tints its image with the branding's accent or primary color through a SRC_ATOP color filter,
 * which keeps the source's alpha and replaces its color. The choice between the two colors is read
 * from the layout attributes once, at construction. The color itself is read again on every draw.
 */
package velrato.android.common.presentation.widget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * A simple ImageView that applies the current branding's color to the source image by using a color filter.
 */
class BrandAwareImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var primaryColor: PrimaryColor

    private var appliedColor = 0
    var usePrimaryColor: Boolean

    init {
        usePrimaryColor = UIExtensionsUtils.shouldUsePrimaryColor(context, attrs)

        // Layout previews get a fixed holo blue tint and skip injection.
        if (isInEditMode) {
            setColorFilter(resources.getColor(android.R.color.holo_blue_light), PorterDuff.Mode.SRC_ATOP)
        } else {
            CommonInjector.getViewComponent(this).injectBrandAwareImageView(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var color: Int = accentColor.getColor()
        if (usePrimaryColor) {
            color = primaryColor.getColor()
        }
        // appliedColor caches the last applied color, so the filter is only replaced when the
        // branding color changes.
        if (appliedColor != color) {
            appliedColor = color
            setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
