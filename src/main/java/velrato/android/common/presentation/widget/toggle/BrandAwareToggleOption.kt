/*
 * A toggle option that colors its title by selection state: the background takes a brand color
 * when selected and an off-white color otherwise, and the text is white when selected and the
 * primary text color otherwise. The constructor inflates the layout, reads from the XML attributes
 * whether the primary or accent color is used, injects the colors, paints once and wires the
 * overlay's clicks to clickCallback. select() is the usual entry point: it stores the state and
 * callback and repaints. In layout preview (edit mode), injection, painting and the click wiring
 * are all skipped.
 */
package velrato.android.common.presentation.widget.toggle

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.widget_brand_aware_toggle.view.*

class BrandAwareToggleOption(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // Set by injection in the constructor; until then reading either lateinit field throws, and
    // updateColors reads one of them only when the option is selected.
    @Inject lateinit var primaryColor: PrimaryColor
    @Inject lateinit var accentColor: AccentColor

    private var selected = false
    var overlayVisible = false
    // Chosen once in the constructor from the attributes; true makes a selected option use
    // primaryColor, false uses accentColor.
    private var usePrimaryColor: Boolean = true
    var clickCallback: (() -> Unit)? = null

    init {
        UIExtensionsUtils.inflate(this, R.layout.widget_brand_aware_toggle, true)
        usePrimaryColor = UIExtensionsUtils.shouldUsePrimaryColor(context, attrs)

        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).injectBrandAwareToggleOption(this)
            // Must follow injection, because the selected branch reads the injected colors.
            updateColors()

            // The lambda reads clickCallback when the click happens, so a later assignment or
            // select() call changes the target without re-registering.
            click_overlay.setOnClickListener { clickCallback?.invoke() }
        }
    }

    fun updateColors() {
        val selectedBackgroundColor = if (selected) {
            if (usePrimaryColor) {
                primaryColor.color
            } else {
                accentColor.color
            }
        } else {
            ContextCompat.getColor(context, R.color.off_white)
        }

        val selectedTextColor = if (selected) {
            Color.WHITE
        } else {
            ContextCompat.getColor(context, R.color.fg_text_primary)
        }

        // mutate() detaches this drawable from any shared constant state, so tinting one option
        // does not recolor other views using the same background resource.
        option_title.background.mutate().run {
            UIExtensionsUtils.applyColor(this, selectedBackgroundColor)
        }

        option_title.setTextColor(selectedTextColor)

        // The overlay only changes visibility here, so setting overlayVisible directly has no
        // effect until updateColors runs.
        if (overlayVisible) UIExtensionsUtils.visible(click_overlay) else UIExtensionsUtils.gone(click_overlay)
    }

    // An unselected option shows the overlay so a tap reaches the callback; a selected one hides
    // it, so tapping it again fires nothing.
    fun select(isSelected: Boolean, clickCallback: (() -> Unit)?) {
        this.selected = isSelected
        if (isSelected) {
            this.overlayVisible = false
        } else {
            this.overlayVisible = true
        }
        this.clickCallback = clickCallback
        updateColors()
    }

    fun setText(text: String) {
        option_title.text = text
    }
}
