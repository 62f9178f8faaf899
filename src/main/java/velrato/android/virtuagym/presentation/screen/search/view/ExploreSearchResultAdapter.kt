/*
 * Routes the explore search list to three row delegates keyed by view type, each built with the
 * listener it needs; getDelegateAdapters hands that mapping to the base adapter.
 */
package velrato.android.virtuagym.presentation.screen.search.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter

class ExploreSearchResultAdapter(
    headerListener: ExploreSearchHeaderItemViewHolder.Listener,
    resultListener: ExploreSearchResultItemViewHolder.Listener,
    clearRecentListener: ExploreSearchClearRecentItemViewHolder.Listener
) : MultiViewTypeAdapter() {

    val delegates: SparseArray<ViewTypeDelegateAdapter> = SparseArray()

    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> = delegates

    init {
        // RecyclerView only allows this before an adapter observer is registered, so it is set in
        // init; with no stable ids, rows are not matched by id across updates.
        setHasStableIds(false)
        // Keys are the view types: header, result, clear recent
        delegates.put(0, ExploreSearchHeaderItemDelegateAdapter(headerListener))
        delegates.put(1, ExploreSearchResultItemDelegateAdapter(resultListener))
        delegates.put(2, ExploreSearchClearRecentItemDelegateAdapter(clearRecentListener))
    }
}
