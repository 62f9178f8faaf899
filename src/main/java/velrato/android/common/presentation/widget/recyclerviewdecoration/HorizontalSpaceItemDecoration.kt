/*
 * Sets each item view's left offset, and at the list's end its right offset, from the view's
 * adapter position while RecyclerView lays the row out.
 */
package velrato.android.common.presentation.widget.recyclerviewdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a gap of the given width (pixels) before every item but the first.
 */
open class HorizontalSpaceItemDecoration(private val horizontalSpaceWidth: Int) : RecyclerView.ItemDecoration() {

    // With edges included, the first item also gets the space on its left and the last on its right.
    var includeEdges = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0 || includeEdges) {
            outRect.left = horizontalSpaceWidth
        }
        // Example: with 5 items and edges on, position 4 gets both a left and a right gap. With
        // edges off, no item ever gets a right gap.
        if (includeEdges && position == state.itemCount - 1) {
            outRect.right = horizontalSpaceWidth
        }
    }
}
