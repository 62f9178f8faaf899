/*
 * Builds an outlined chip colored from the accent or the primary brand color, with two looks
 * chosen by an attribute. The constructor injects the colors, reads whether to use the primary
 * color and which active-state style applies, then applies the resting look through initColors.
 * Callers switch to the active look with refreshColors and back with initColors.
 */
package velrato.android.common.presentation.widget.chip

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.getStyleable
import velrato.android.common.extensions.shouldUsePrimaryColor
import velrato.android.common.injection.CommonInjector
import velrato.android.features.common.R
import javax.inject.Inject

class BrandAwareOutlinedChip(context: Context, attrs: AttributeSet) : Chip(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var primaryColor: PrimaryColor

    var usePrimaryColor = false
    var activeStateStyle: ActiveStateStyle = ActiveStateStyle.FILLED

    init {
        CommonInjector.getViewComponent(this).injectBrandAwareOutlinedChip(this)

        usePrimaryColor = this.context.shouldUsePrimaryColor(attrs)

        attrs.getStyleable(this.context, R.styleable.thirdAttributeIds) {
            // The attribute integer is used as an enum ordinal and defaults to 0 (FILLED), so
            // reordering ActiveStateStyle changes what existing layouts select.
            activeStateStyle = ActiveStateStyle.values()[getInteger(0, 0)]
        }

        initColors()
    }

    /**
     * Active look: FILLED adds a faint brand fill at alpha 50 behind brand text and stroke, while
     * OUTLINE keeps a white background with brand text and stroke.
     */
    fun refreshColors() {
        val selectedColor = getSelectedColor()
        if (activeStateStyle == ActiveStateStyle.FILLED) {
            val backgroundDrawable = ColorDrawable(selectedColor)
            backgroundDrawable.alpha = 50
            chipBackgroundColor = ColorStateList.valueOf(backgroundDrawable.color)
        } else {
            chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context,
                    R.color.white))
        }
        setTextColor(selectedColor)
        chipStrokeColor = ColorStateList.valueOf(selectedColor)
    }

    /**
     * Resting look on white: FILLED already shows brand text and stroke, while OUTLINE uses the
     * secondary text color for both.
     */
    fun initColors() {
        chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context,
                R.color.white))
        if (activeStateStyle == ActiveStateStyle.FILLED) {
            val selectedColor = getSelectedColor()
            setTextColor(selectedColor)
            chipStrokeColor = ColorStateList.valueOf(selectedColor)
        } else {
            val color = ContextCompat.getColor(context,
                    R.color.fg_text_secondary)
            setTextColor(color)
            chipStrokeColor = ColorStateList.valueOf(color)
        }
    }

    fun setChipText(@StringRes textId: Int) {
        setChipText(resources.getString(textId))
    }

    fun setChipText(string: String) {
        // Adding padding if needed
        var updatedString = string
        // Strings shorter than four characters get a space on each side, so "5k" becomes " 5k "
        // and short labels render wider.
        if (updatedString.length < 4) {
            updatedString = " $updatedString "
        }
        text = updatedString
    }

    private fun getSelectedColor(): Int {
        return if (usePrimaryColor) primaryColor.color else accentColor.color
    }

    enum class ActiveStateStyle {
        FILLED,
        OUTLINE
    }
}
