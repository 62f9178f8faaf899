/*
 * Multi-view-type adapter for the group card list. It maps each GroupCardViewType id to its
 * delegate: a group card or the trailing "more" card. The base adapter gets this mapping through
 * getDelegateAdapters.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter

class GroupCardItemAdapter : MultiViewTypeAdapter() {
    private val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>()

    override fun getDelegateAdapters() = delegateAdapters

    init {
        delegateAdapters.put(GroupCardViewType.groupViewType, GroupCardGroupItemDelegateAdapter())
        delegateAdapters.put(
            GroupCardViewType.moreViewType,
            GroupCardMoreItemDelegateAdapter()
        )
        // With stable ids on, RecyclerView matches views to items by id, so the items' ids must
        // differ.
        setHasStableIds(true)
    }

    companion object
}
