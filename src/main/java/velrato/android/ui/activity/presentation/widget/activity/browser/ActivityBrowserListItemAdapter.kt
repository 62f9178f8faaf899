/*
 * A MultiViewTypeAdapter that routes each item by its view type through a SparseArray of
 * delegates. The delegates are built once, when the adapter is constructed, from the
 * viewHolderBuilder and the search-more listener passed in.
 */
package velrato.android.ui.activity.presentation.widget.activity.browser

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemDelegateAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.search.ActivityBrowserSearchMoreDelegateAdapter

/**
 * Shows the activity browser's items, followed by the "search more" row when the list has one.
 */
class ActivityBrowserListItemAdapter<Item : ActivityListItem>(
    viewHolderBuilder: ActivityListItemViewHolderBuilder<Item>,
    searchMoreListener: ActivityBrowserSearchMoreDelegateAdapter.Listener
) : MultiViewTypeAdapter() {

    /**
     * One delegate per view type is shared by all rows of that type for the adapter's whole life.
     */
    private val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>().apply {
        // Activity list items report view type 1, the "search more" row view type 2.
        put(1, ActivityListItemDelegateAdapter(viewHolderBuilder))
        // Key 2 matches the view type reported by ActivityBrowserSearchMoreListItem.
        put(2, ActivityBrowserSearchMoreDelegateAdapter(searchMoreListener))
    }

    /**
     * Returns the same SparseArray on every call; it is not rebuilt.
     */
    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> = delegateAdapters
}
