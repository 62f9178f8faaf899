/*
 * Drag callback for the body metrics list. It allows vertical dragging only and forwards each move
 * to the adapter, which decides whether the move takes place.
 */
package velrato.android.features.progress.presentation.screen.selector.view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class BodyMetricsDragHelper(bodyMetricsAdapter: BodyMetricsAdapter) : ItemTouchHelper.Callback() {

    val listener: Listener = bodyMetricsAdapter

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        // With no swipe directions allowed, onSwiped is not reached by swiping.
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    /**
     * Long-press dragging is off, so a drag starts only when startDrag is called, as the item
     * delegate does when its drag icon is touched.
     */
    override fun isLongPressDragEnabled() = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        // The adapter's answer is returned as it is, and false tells ItemTouchHelper that no move
        // happened.
        return listener.onItemMove(fromPosition, toPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // no-op
    }

    interface Listener {
        fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    }
}
