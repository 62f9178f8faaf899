/*
 * Provides the leaderboard list adapter: it registers a header delegate and a user-row delegate
 * under view types 0 and 1, and hands that SparseArray to the multi-view-type base class.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter

class ChallengeLeaderboardAdapter : MultiViewTypeAdapter() {

    companion object {
        private const val ITEM_TYPE_HEADER = 0
        private const val ITEM_TYPE_USER = 1
    }

    val delegates = SparseArray<ViewTypeDelegateAdapter>()

    init {
        delegates.put(ITEM_TYPE_HEADER, ChallengeLeaderboardHeaderItemDelegateAdapter())
        delegates.put(ITEM_TYPE_USER, ChallengeLeaderboardUserItemDelegateAdapter())
        // RecyclerView rejects changes to stable-id mode once an observer is registered, so this
        // runs in init, before the fragment sets the adapter on its list.
        setHasStableIds(false)
    }

    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> = delegates
}
