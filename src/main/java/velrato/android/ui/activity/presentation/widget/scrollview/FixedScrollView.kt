/*
 * A NestedScrollView that reports focus into its descendants as handled without passing it to any
 * child view.
 */
package velrato.android.ui.activity.presentation.widget.scrollview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class FixedScrollView(
    context: Context,
    attrs: AttributeSet
) : NestedScrollView(context, attrs) {

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return true
    }
}
