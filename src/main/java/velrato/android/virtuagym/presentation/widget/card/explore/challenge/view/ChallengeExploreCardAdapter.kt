/*
 * Adapter for the explore card grid that registers a single challenge delegate. The delegate
 * renders each challenge item and forwards taps to the supplied callback.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.challenge.view

import android.util.SparseArray

import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.screen.challenge.overview.grid.ChallengeItemDelegateAdapter

class ChallengeExploreCardAdapter(onClicked: (Challenge) -> Unit) : MultiViewTypeAdapter() {
    private val viewTypeDelegates: SparseArray<ViewTypeDelegateAdapter> = SparseArray()

    override fun getDelegateAdapters() = viewTypeDelegates

    init {
        setHasStableIds(true)

        // The delegate is registered under view type key 2 with the aspect-ratio constant; no
        // delegate is registered here for items that report any other type.
        viewTypeDelegates.put(2, ChallengeItemDelegateAdapter(CHALLENGE_GRID_AR, onClicked))
    }

    companion object {
        private const val CHALLENGE_GRID_AR = 0.725f
    }
}
