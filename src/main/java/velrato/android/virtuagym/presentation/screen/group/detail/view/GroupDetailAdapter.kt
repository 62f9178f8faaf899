/*
 * Builds the group detail list adapter by taking StreamAdapter's view-type delegates and adding
 * the group header delegate under GroupDetailAdapterViewType.HEADER. One list can then show both
 * stream items and the header. If StreamAdapter's map already holds that key, put replaces its
 * delegate.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupDetailAdapterViewType
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamAdapter

class GroupDetailAdapter : MultiViewTypeAdapter() {

    val streamAdapter = StreamAdapter()

    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> {
        val delegateAdapters = streamAdapter.getDelegateAdapters()
        delegateAdapters.put(GroupDetailAdapterViewType.HEADER, GroupDetailHeaderItemDelegateAdapter())
        return delegateAdapters
    }

}
