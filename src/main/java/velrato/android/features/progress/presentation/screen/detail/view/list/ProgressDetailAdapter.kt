/*
 * Registers one delegate per view type in a sparse array keyed by the ViewType constants, so the
 * base adapter can hand each item to the delegate that creates and binds its holder. The two
 * listeners are passed straight to those delegates.
 */
package velrato.android.features.progress.presentation.screen.detail.view.list

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter

class ProgressDetailAdapter(
    graphItemListener: ProgressDetailGraphItemDelegateAdapter.Listener,
    listItemListener: ProgressDetailListItemDelegateAdapter.Listener
) : MultiViewTypeAdapter() {

    /**
     * These constants are both the keys in delegates and the viewType values the two item classes
     * return.
     */
    object ViewType {
        const val PROGRESS_DETAIL_GRAPH_ITEM = 0
        const val PROGRESS_DETAIL_LIST_ITEM = 1
    }

    val delegates = SparseArray<ViewTypeDelegateAdapter>()

    init {
        with(delegates) {
            put(ViewType.PROGRESS_DETAIL_GRAPH_ITEM, ProgressDetailGraphItemDelegateAdapter(graphItemListener))
            put(ViewType.PROGRESS_DETAIL_LIST_ITEM, ProgressDetailListItemDelegateAdapter(listItemListener))
        }

        // Stable IDs tell RecyclerView that an item's ID keeps naming the same item across data
        // changes.
        setHasStableIds(true)
    }

    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> {
        return delegates
    }

}
