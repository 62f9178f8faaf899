/*
 * Edit text whose background is tinted with the brand accent color. At runtime it injects
 * AccentColor through CommonInjector and applies its value. In the layout editor it uses a fixed
 * holo blue instead, because injection is not run there.
 */
package velrato.android.common.presentation.widget.edittext

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * A style-aware edit text.
 */
class BrandAwareEditText(context: Context?, attrs: AttributeSet?) : AppCompatEditText(context!!, attrs) {

    @Inject lateinit var accentColor: AccentColor

    init {
        if (isInEditMode) {
            setColor(ResourcesCompat.getColor(resources, android.R.color.holo_blue_light, null))
        } else {
            CommonInjector.getViewComponent(this).injectBrandAwareEditText(this)
            // accentColor is lateinit, so it must be injected on the line above before it is read
            // here.
            setColor(accentColor.get())
        }
    }

    /**
     * SRC_ATOP keeps the background drawable's shape and alpha and paints the color over its
     * visible pixels.
     */
    private fun setColor(@ColorInt color: Int) {
        background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color,
                BlendModeCompat.SRC_ATOP)
    }

}
