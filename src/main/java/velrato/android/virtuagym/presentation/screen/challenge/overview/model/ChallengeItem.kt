/*
 * Wraps a challenge as a list row with fixed view type 2 and a flag for showing its joined state.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.domain.model.challenge.Challenge

data class ChallengeItem(
    val challenge: Challenge,
    val showJoinedState: Boolean
) : ListItem {
    override val viewType: Int get() = 2

    /**
     * Identity comes only from the challenge's remote id, so items differing only in
     * showJoinedState share a uniqueId.
     */
    override val uniqueId: Long get() = challenge.remoteId
}
