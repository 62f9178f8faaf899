/*
 * Tints the pull-to-refresh spinner with the accent brand color. The layout injects itself on
 * construction outside edit mode, and each onDraw applies the accent color to the spinner again.
 */
package velrato.android.common.presentation.widget.swiperefreshlayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/* Colors the progress spinner with the accent color on onDraw() */

class BrandAwareSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    @Inject lateinit var accentColor: AccentColor

    init {
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).injectBrandAwareSwipeRefreshLayout(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The color is read on every draw instead of once in init, so the spinner follows whatever
        // accentColor.getColor() returns at draw time.
        setColorSchemeColors(accentColor.getColor())
    }
}
