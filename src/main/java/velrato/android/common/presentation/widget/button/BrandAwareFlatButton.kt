/*
 * Styles a MaterialButton with the brand accent color for its text and icon tint. At runtime the
 * color comes from an injected AccentColor. In the layout editor, where injection is skipped, the
 * static accent color resource is used instead.
 */
package velrato.android.common.presentation.widget.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class BrandAwareFlatButton @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : MaterialButton(context!!, attrs) {

    @Inject lateinit var accentColor: AccentColor

    init {
        if (!isInEditMode) {
            // Must run before the color reads below, because reading the lateinit accentColor
            // before injection throws.
            CommonInjector.getViewComponent(this).injectBrandAwareFlatButton(this)

            iconTint = ColorStateList.valueOf(accentColor.getColor())
            this.isClickable = true
            setTextColor(accentColor.getColor())
        } else {
            val accentColor = ResourcesCompat.getColor(resources, R.color.accent, null)
            setTextColor(accentColor)
            iconTint = ColorStateList.valueOf(accentColor)
        }
    }
}
