/*
 * Builds a chip with primary brand color text over a faint fill of the same color, set once at
 * construction.
 */
package velrato.android.common.presentation.widget.chip

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.chip.Chip
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Chip with a background color based on the current branding.
 */
class BrandAwareChip(context: Context) : Chip(context, null) {
    @Inject
    lateinit var primaryColor: PrimaryColor

    init {
        // Injection has to run first, since the lines below read primaryColor.
        CommonInjector.getViewComponent(this).injectBrandAwareChip(this)

        typeface = ResourcesCompat.getFont(this.context, R.font.sofia_pro_regular)
        val backgroundDrawable = ColorDrawable(primaryColor.color)
        // Alpha 50 out of 255 leaves an opaque brand color at about a fifth of its opacity, and
        // color then returns that faded value.
        backgroundDrawable.alpha = 50
        chipBackgroundColor = ColorStateList.valueOf(backgroundDrawable.color)
        setTextColor(primaryColor.color)
    }
}
