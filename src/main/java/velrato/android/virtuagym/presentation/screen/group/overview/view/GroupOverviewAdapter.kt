/*
 * Holds the flattened list of sub-headers and group cards and sends each position to a delegate
 * chosen by the item's view type: the sub-header delegate for GroupOverviewViewType.subHeaderType,
 * the card delegate for type 2. The activity replaces items wholesale and sets the two section
 * start offsets, which GroupOverviewItemDecoration reads.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.view

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.adapter.subheader.SubHeaderItemDelegateAdapter

class GroupOverviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = ArrayList<ListItem>()

    private val delegates = SparseArray<ViewTypeDelegateAdapter>()

    var joinedGroupsPosition = 0
    var otherGroupsPosition = 0

    init {
        delegates.put(GroupOverviewViewType.subHeaderType, SubHeaderItemDelegateAdapter())
        delegates.put(2, GroupOverviewItemDelegateAdapter())

        // With stable ids, getItemId returns each item's uniqueId, so those ids must be distinct
        // across the whole list for the recycler to match rows across notifyDataSetChanged.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return items[position].uniqueId
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val delegate = delegates.get(getItemViewType(position))
        delegate?.bindViewHolder(holder, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val delegate = delegates.get(viewType)
        return delegate!!.createViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object
}
