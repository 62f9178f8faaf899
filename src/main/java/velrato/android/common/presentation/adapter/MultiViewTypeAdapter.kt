/*
 * Base RecyclerView adapter that routes each row to a delegate chosen by the item's own viewType.
 * getItemViewType reads that type from the list item, and onCreateViewHolder and onBindViewHolder
 * look the delegate up in the SparseArray a subclass supplies. Stable ids come from each item's
 * uniqueId. Holders implementing LifecycleBoundViewHolder get recycle() before the framework's own
 * recycling.
 */
package velrato.android.common.presentation.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class MultiViewTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: MutableList<ListItem> = mutableListOf()
        /**
         * Only assigning a new list triggers the full redraw; changing the current list in place
         * sends no notification.
         */
        @JvmName("assignItems") set(value) { field = value; notifyDataSetChanged() }

    abstract fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter>

    init {
        // With stable ids on, getItemId must return a distinct uniqueId for each item.
        setHasStableIds(true)
    }

    fun setItems(items: List<ListItem>) {
        // The property's setter redraws.
        this.items = items as? MutableList<ListItem> ?: items.toMutableList()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getDelegateAdapters()[getItemViewType(position)]?.bindViewHolder(holder, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return getDelegateAdapters()[viewType]?.createViewHolder(parent) as RecyclerView.ViewHolder
    }

    fun getItem(position: Int): ListItem {
        return items[position]
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        return getItem(position).uniqueId
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val lifecycleBoundViewHolder = holder as? LifecycleBoundViewHolder
        lifecycleBoundViewHolder?.recycle()
        super.onViewRecycled(holder)
    }
}
