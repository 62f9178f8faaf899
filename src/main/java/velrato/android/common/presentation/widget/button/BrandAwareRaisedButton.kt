/*
 * Raised MaterialButton whose enabled look is painted by ButtonStateUpdater rather than here. The
 * constructor reads whether to tint with the primary color, injects both colors, then posts an
 * updater that applies white text, an accent or primary background and the raised elevation.
 * ButtonStateUpdater reads the public fields below.
 */
package velrato.android.common.presentation.widget.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.getUsePrimaryColor
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class BrandAwareRaisedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet) : MaterialButton(context, attrs) {
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var primaryColor: PrimaryColor

    /**
     * Elevation in pixels applied in the enabled state; the disabled state sets 0.
     */
    @JvmField val raisedElevation = 6F
    @JvmField var usePrimaryTint = false

    init {
        usePrimaryTint = context.getUsePrimaryColor(attrs)

        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).injectBrandAwareRaisedButton(this)

            // Posted to the view's message queue, so the styling runs after construction, with
            // injection already done.
            post(
                ButtonStateUpdater(
                    this,
                    ButtonStateUpdater.STATE_ENABLED
                )
            )
        } else {
            val accentColor = ResourcesCompat.getColor(resources, R.color.accent, null)
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(accentColor))
        }
    }
}
