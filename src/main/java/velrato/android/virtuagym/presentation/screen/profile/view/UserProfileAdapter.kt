/*
 * Builds the profile list's view-type table from the stream adapter's delegates, adding the header
 * delegate at type 0 and the stats delegate at STATS_VIEW_TYPE, so profile rows and stream rows
 * render in one list.
 */
package velrato.android.virtuagym.presentation.screen.profile.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.UserProfileHeaderItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.profile.view.stats.view.UserProfileStatsItemDelegateAdapter
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamAdapter

class UserProfileAdapter : MultiViewTypeAdapter() {
    private val streamAdapter = StreamAdapter()

    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> {
        // SparseArray.put replaces any delegate the stream adapter already had at 0 or 1.
        val delegateAdapters = streamAdapter.getDelegateAdapters()
        delegateAdapters.put(0, UserProfileHeaderItemDelegateAdapter())
        delegateAdapters.put(UserProfileAdapterViewType.STATS_VIEW_TYPE, UserProfileStatsItemDelegateAdapter())
        return delegateAdapters
    }
}
