/*
 * Adapts ItemTouchHelper for drag-to-reorder without swiping, and forwards the events to a
 * Listener. Only holders that implement MovableViewHolder can be dragged: grids allow four
 * directions, while other layouts allow vertical moves only. Dragging starts on long press unless
 * the callback is a TrainingDetailsListItemDragTouchHelperCallback. When a drag starts, the
 * holder's onItemSelected runs before listener.onDragStarted; when it ends, listener.onDragEnded
 * runs before onItemClear.
 */
package velrato.android.common.presentation.widget.recyclerview.moveable

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsListItemDragTouchHelperCallback

open class MovableItemTouchHelperCallback(private val listener: Listener) : ItemTouchHelper.Callback() {

    /**
     * A holder that is not movable gets zero drag flags, so ItemTouchHelper never picks it up. For
     * example, a LinearLayoutManager list yields UP|DOWN and no swipe flags.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        var itemTouchHelperDirection = 0

        if (viewHolder is MovableViewHolder) {
            val gridLayoutManager: Boolean = recyclerView.layoutManager is GridLayoutManager
            itemTouchHelperDirection = if (gridLayoutManager) {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            } else {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN
            }
        }

        return makeMovementFlags(itemTouchHelperDirection, 0)
    }

    /**
     * This is called once for each hop between adapter positions, and the listener must move the
     * item in its own data and adapter, because this callback does not change the adapter.
     * Returning true tells ItemTouchHelper that the move happened.
     */
    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val sourcePosition = source.adapterPosition
        val targetPosition = target.adapterPosition

        listener.onItemMoved(sourcePosition, targetPosition)

        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // no-op
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    /**
     * That subclass gets no long-press drag, so its drags can start only through
     * ItemTouchHelper.startDrag.
     */
    override fun isLongPressDragEnabled() = this !is TrainingDetailsListItemDragTouchHelperCallback

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Swiping is disabled, so any non-idle state here is a drag starting. On idle the holder
        // passed in is null, and only the superclass runs.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder is MovableViewHolder) {
                viewHolder.onItemSelected()
                listener.onDragStarted(viewHolder)
            }
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * ItemTouchHelper calls this once the user lets go and the item has settled, which pairs it
     * with the drag start in onSelectedChanged.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is MovableViewHolder) {
            val viewHolderFromDragView = viewHolder as MovableViewHolder?
            listener.onDragEnded()
            viewHolderFromDragView!!.onItemClear()
        }
    }

    interface Listener {
        fun onItemMoved(fromPosition: Int, toPosition: Int)

        fun onDragStarted(viewHolder: RecyclerView.ViewHolder?)

        fun onDragEnded()
    }
}
