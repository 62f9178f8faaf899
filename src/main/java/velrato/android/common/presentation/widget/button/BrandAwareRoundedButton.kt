/*
 * Rounded MaterialButton styled either as an outline or as an accent-tinted button, chosen once
 * from XML attributes at inflation. The styling methods read the stored attributes and the
 * injected accent color. refreshStyle replays whichever style was chosen, and setSubtitle builds
 * on the text captured at inflation.
 */
package velrato.android.common.presentation.widget.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.getStyleable
import velrato.android.common.extensions.setButtonTintColor
import velrato.android.common.injection.CommonInjector
import velrato.android.features.common.R
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class BrandAwareRoundedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : MaterialButton(context, attrs) {
    @Inject lateinit var accentColor: AccentColor

    private var outlined = false
    private var backgroundColor = 0
    private var customStrokeColor = 0
    private var applyAccent = true
    private var originalText: String = ""

    init {
        // Indices 0 to 3 of the styleable map to outlined, background color, custom stroke color
        // and whether to apply the accent.
        attrs.getStyleable(context, R.styleable.fourthAttributeIds) {
            outlined = getBoolean(0, false)
            applyAccent = getBoolean(3, true)
            customStrokeColor = getColor(2, Color.TRANSPARENT)
            backgroundColor = getColor(1, Color.WHITE)
            // Only an exact Color.WHITE value, including the default, is swapped for the white
            // color resource named here.
            if (backgroundColor == Color.WHITE) backgroundColor = ContextCompat.getColor(context, com.brightcove.player.R.color.white)
        }

        // Captured once so setSubtitle can rebuild the text; calling setSubtitle twice replaces
        // the earlier subtitle instead of adding another line.
        originalText = text.toString()

        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).injectBrandAwareRoundedButton(this)
        }

        if (outlined) applyOutlineStyle() else applyAccentColor()
    }

    // Re-applies the style chosen at inflation, e.g. after the enabled state changed.
    fun refreshStyle() {
        val enabled = isEnabled
        if (outlined) applyOutlineStyle() else applyAccentColor()
        // applyOutlineStyle forces isEnabled to true, so the state read above is written back
        // afterwards.
        isEnabled = enabled
    }

    // Shows the subtitle on a second line under the inflated text.
    fun setSubtitle(subtitle: String) {
        text = "$originalText\n$subtitle"
    }

    fun applyAccentColor() {
        if (applyAccent) {
            setButtonTintColor(accentColor.getColor())
        }
    }

    fun applyOutlineStyle() {
        this.isEnabled = true
        // textSize is in pixels; text at or below the text_body_2 size gets the thinner stroke.
        val small = textSize <= resources.getDimensionPixelSize(velrato.android.virtuagym.pro.jongpersonaltraining.R.dimen.text_body_2)
        this.strokeWidth = resources.getDimension(
            if (small) velrato.android.virtuagym.pro.jongpersonaltraining.R.dimen.rounded_button_stroke_width_small else velrato.android.virtuagym.pro.jongpersonaltraining.R.dimen.rounded_button_stroke_width
        ).toInt()
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(backgroundColor))
        if (applyAccent) {
            setTextColor(accentColor.getColor())
            this.strokeColor = ColorStateList.valueOf(accentColor.getColor())
        }
        // Applied last so a custom stroke color overrides the accent stroke; since
        // Color.TRANSPARENT is 0, a zero value means no custom stroke.
        if (customStrokeColor != Color.TRANSPARENT) this.strokeColor = ColorStateList.valueOf(customStrokeColor)
    }
}
