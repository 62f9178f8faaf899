/*
 * A callback with a single method, given the row being dragged, which may be null.
 */
package velrato.android.common.presentation.widget.recyclerview.moveable

import androidx.recyclerview.widget.RecyclerView

/** Told when the user starts dragging a row, so the list can hand the row to its touch helper. */
interface OnStartDragAndDropListener {
    fun onDragStarted(viewHolder: RecyclerView.ViewHolder?)
}
