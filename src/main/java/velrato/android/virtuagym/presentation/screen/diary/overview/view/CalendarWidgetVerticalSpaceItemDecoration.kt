/*
 * A RecyclerView item decoration that converts 8dp to pixels once, at construction. It adds that
 * as a top offset to every item except the first.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a vertical gap of 8dp between the cards of the calendar day list (none above the first).
 */
class CalendarWidgetVerticalSpaceItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Scaled by the screen density and then truncated to Int; for example, density 2 gives 16
     * pixels.
     */
    private val space = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
    ).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // getChildAdapterPosition returns NO_POSITION, which is -1, for a view not bound to the
        // adapter, so such a view gets no gap either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space
        }
    }
}
