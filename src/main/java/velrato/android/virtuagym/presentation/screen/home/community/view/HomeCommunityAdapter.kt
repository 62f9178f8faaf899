/*
 * Builds the delegate table for the community home list. It takes every delegate the stream
 * adapter provides and adds the groups and compose row delegates, so stream rows and the two
 * community rows share one RecyclerView adapter.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.view.CommunityComposeItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.CommunityGroupsItemDelegateAdapter
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamAdapter
import javax.inject.Inject

class HomeCommunityAdapter @Inject constructor() : MultiViewTypeAdapter() {

    val streamAdapter: StreamAdapter = StreamAdapter()

    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> {
        val delegates = streamAdapter.getDelegateAdapters()
        // View type 0 shows the groups item
        delegates.put(0, CommunityGroupsItemDelegateAdapter())
        // SparseArray.put replaces any delegate the stream table already holds under key 0 or 1,
        // so these two community rows take those view type numbers over any stream type that uses
        // them.
        delegates.put(HomeCommunityAdapterViewType.composeViewType, CommunityComposeItemDelegateAdapter())
        return delegates
    }
}
