/*
 * Colours its text from two injected brand colours, choosing by usePrimaryColor. That flag starts
 * from the layout attributes and reapplies the colour whenever it is set.
 */
package velrato.android.common.presentation.widget.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.getUsePrimaryColor
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * A text in the club's accent colour, or in its primary colour when the layout asks for it
 * (usePrimaryColor).
 */
class BrandAwareTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * The initializer stores the attribute value without calling the setter, so the first
     * colouring comes from init.
     */
    var usePrimaryColor: Boolean = context.getUsePrimaryColor(attrs)
        set(value) {
            field = value
            applyBrandColor()
        }

    init {
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).injectBrandAwareTextView(this)
            applyBrandColor()
        }
    }

    private fun applyBrandColor() {
        // Guards against the setter running before injection, and against the layout editor where
        // injection never happens. In both cases the text keeps its current colour.
        if (::accentColor.isInitialized && ::primaryColor.isInitialized) {
            setTextColor(if (usePrimaryColor) primaryColor.getColor() else accentColor.getColor())
        }
    }
}
