/*
 * Floating action menu whose main button takes the brand accent color, read once from the injected
 * AccentColor when the view is built.
 */
package velrato.android.common.presentation.widget.fab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.github.clans.fab.FloatingActionMenu
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.color.ColorConverter
import javax.inject.Inject

class BrandAwareFabMenu(context: Context?, attrs: AttributeSet?) : FloatingActionMenu(context, attrs) {

    @Inject lateinit var accentColor: AccentColor

    init {
        // Injection must run before the accent is read below, since accentColor is lateinit.
        CommonInjector.getViewComponent(this).injectBrandAwareFabMenu(this)

        val accentColor = accentColor.getColor()
        menuButtonColorNormal = accentColor
        menuButtonColorPressed = accentColor
        menuButtonColorRipple = ColorConverter.withAlpha(Color.WHITE, 25)

        animationDelayPerItem = 20
        // Touching outside the open menu closes it.
        setClosedOnTouchOutside(true)
    }

}
