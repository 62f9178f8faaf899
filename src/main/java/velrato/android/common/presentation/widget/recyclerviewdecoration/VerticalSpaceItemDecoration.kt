/*
 * Sets only the top offset of each item view from its adapter position; no bottom gap is ever
 * added.
 */
package velrato.android.common.presentation.widget.recyclerviewdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a gap of the given height (pixels) above every item but the first, and above the first as
 * well when addTopPadding is set.
 */
open class VerticalSpaceItemDecoration(private val verticalSpaceHeight: Int, private val addTopPadding: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no gap unless addTopPadding is set. A view with no adapter position (-1)
        // is handled the same way as position 0.
        val position = parent.getChildAdapterPosition(view)
        if (position > 0 || addTopPadding) {
            outRect.top = verticalSpaceHeight
        }
    }
}
