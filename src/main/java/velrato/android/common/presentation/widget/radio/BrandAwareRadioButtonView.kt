/*
 * Tints this radio button's button drawable with a brand colour, choosing primary or accent from
 * the XML attributes. The constructor reads that choice first and then, outside the layout editor,
 * injects both colour holders. In the editor, where injection is skipped, it applies a fixed light
 * blue instead. Each draw reapplies the chosen tint after the superclass has drawn.
 */
package velrato.android.common.presentation.widget.radio

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.CompoundButtonCompat
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

class BrandAwareRadioButtonView : AppCompatRadioButton {
    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var primaryColor: PrimaryColor

    private var usePrimaryColor: Boolean = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The choice is fixed for the life of the view, because nothing else writes
        // usePrimaryColor.
        this.usePrimaryColor = UIExtensionsUtils.usesPrimaryColor(context, attrs)
        if (isInEditMode) {
            setColor(resources.getColor(android.R.color.holo_blue_light))
        } else {
            CommonInjector.getViewComponent(this).injectBrandAwareRadioButtonView(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This reads the injected colour on every draw, so a colour that changes in the holder
        // shows on the next redraw.
        setColor(if (usePrimaryColor) primaryColor.color else accentColor.color)
    }

    private fun setColor(color: Int) {
        CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(color))
    }
}
