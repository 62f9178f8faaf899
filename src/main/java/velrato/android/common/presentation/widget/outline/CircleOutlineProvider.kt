/*
 * Sets an oval outline from the view's current width and height, and turns on clipping each time
 * the outline is requested.
 */
package velrato.android.common.presentation.widget.outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Gives a view an oval outline filling its bounds, so with clipToOutline a square view shows as a
 * circle.
 */
class CircleOutlineProvider : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setOval(0, 0, view.width, view.height)
        view.clipToOutline = true
    }
}
