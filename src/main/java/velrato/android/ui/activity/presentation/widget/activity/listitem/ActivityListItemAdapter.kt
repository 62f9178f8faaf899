/*
 * A single-delegate adapter: only view type 1 is registered, so no delegate here handles items of
 * any other view type.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter

/**
 * Shows activity list items, each built and bound by the view holders of the given builder.
 */
class ActivityListItemAdapter<Item : ActivityListItem>(
    viewHolderBuilder: ActivityListItemViewHolderBuilder<Item>
) : MultiViewTypeAdapter() {

    private val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>().apply {
        // Activity list items report view type 1.
        put(1, ActivityListItemDelegateAdapter(viewHolderBuilder))
    }

    /**
     * Returns the same instance on every call.
     */
    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> = delegateAdapters
}
