/*
 * Sets up the challenge overview grid adapter. It registers one challenge item delegate, without a
 * width ratio, under view type 2 and turns on stable ids.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.grid

import android.util.SparseArray

import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.domain.model.challenge.Challenge

class ChallengeOverviewListAdapter(
    itemClickListener: (Challenge) -> Unit) : MultiViewTypeAdapter() {

    val delegates = SparseArray<ViewTypeDelegateAdapter>()

    init {
        // 2 is the view type of challenge items
        delegates.put(2, ChallengeItemDelegateAdapter(null, itemClickListener))
        // RecyclerView only allows this before an observer is registered, which calling it in init
        // ensures.
        setHasStableIds(true)
    }

    object ChallengeViewType

    override fun getDelegateAdapters() = delegates
}
