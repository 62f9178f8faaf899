/*
 * Each podium slot gets its own action bound to one user item. The navigator is read from the
 * header view holder only on click, so it must be injected by then.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view

import android.view.View
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem

/**
 * Same behaviour as ChallengeLeaderboardUserProfileClickAction, used for a podium entry of the header.
 */
internal class ChallengeLeaderboardPodiumProfileClickAction(
    private val holder: ChallengeLeaderboardHeaderItemViewHolder,
    private val item: ChallengeLeaderboardUserItem
) : (View) -> Unit {

    override fun invoke(view: View) {
        // toInt truncates userId, so ids outside the Int range would open a different profile.
        holder.navigator.openUserProfile(item.userId.toInt())
    }
}
