/*
 * Backs a reorderable list of body metrics. Three delegate adapters render the header, metric and
 * divider rows. The drag callback reports each move back here, and this adapter then reorders its
 * inherited items list and notifies the RecyclerView.
 */
package velrato.android.features.progress.presentation.screen.selector.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsListItem

class BodyMetricsAdapter(val listener: Listener) : MultiViewTypeAdapter(), BodyMetricsDragHelper.Listener {

    interface Listener {
        fun onItemCheckedChanged(item: BodyMetricsListItem, isChecked: Boolean)
    }

    val delegates = SparseArray<ViewTypeDelegateAdapter>()

    init {
        // Stable ids are off, so notifyItemMoved in onItemMove is what keeps the RecyclerView in
        // step with the reordered list.
        setHasStableIds(false)

        // The delegates are registered under keys 0, 1 and 2, and getDelegateAdapters hands this
        // map to the base adapter.
        delegates.put(0, BodyMetricsHeaderDelegateAdapter())
        delegates.put(1, BodyMetricsItemDelegateAdapter(listener))
        delegates.put(2, BodyMetricsDividerDelegateAdapter())
    }

    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> {
        return delegates
    }

    /**
     * For example, dragging row 4 onto a selected row 2 removes the item at 4 and inserts a copy
     * at 2, which shifts the old rows 2 and 3 down to 3 and 4. When false is returned, the list is
     * left unchanged.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Items can only be moved onto positions held by selected metrics
        val toItem = items[toPosition] as? BodyMetricsListItem
        if (toItem?.isSelected != true) return false

        val fromItem = items[fromPosition] as BodyMetricsListItem
        val newFromItem = BodyMetricsListItem(fromItem.bodyMetricDefinition, fromItem.isSelected)

        items.removeAt(fromPosition)
        items.add(toPosition, newFromItem)

        notifyItemMoved(fromPosition, toPosition)

        return true
    }
}
