package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view

import android.view.View
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem

/**
 * Same behaviour as the bind click closure, used for a podium entry of the header.
 */
internal class ChallengeLeaderboardHeaderItemViewHolderBindPodiumClosure1x2(
    private val holder: ChallengeLeaderboardHeaderItemViewHolder,
    private val item: ChallengeLeaderboardUserItem
) : (View) -> Unit {

    override fun invoke(view: View) {
        // toInt truncates userId, so ids outside the Int range would open a different profile.
        holder.navigator.openUserProfile(item.userId.toInt())
    }
}
