/*
 * Header row of the leaderboard list, holding the rank options, the mutable selected option and an
 * optional change listener; the current user and top rankers start null and empty and are filled
 * in later.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.domain.model.challengeranking.ChallengeLeaderboardRankOption
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardHeaderItemViewHolder

class ChallengeLeaderboardHeaderItem(
    val rankOptions: List<ChallengeLeaderboardRankOption>,
    var selectedOption: ChallengeLeaderboardRankOption,
    val listener: ChallengeLeaderboardHeaderItemViewHolder.OnLeaderboardRankTypeChangedListener?
) : ListItem {

    /**
     * View type 0 separates this header from user rows, which use 1.
     */
    override val viewType = 0
    override val uniqueId: Long get() = 0L

    var currentUser: ChallengeLeaderboardUserItem? = null
    var topRankers: List<ChallengeLeaderboardUserItem> = emptyList()

}
