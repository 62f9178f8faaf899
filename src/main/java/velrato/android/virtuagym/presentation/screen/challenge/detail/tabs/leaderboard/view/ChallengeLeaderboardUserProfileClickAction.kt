/*
 * Each user row gets its own action, bound at construction to one user item, so a row shown for
 * another user needs a new action to open the right profile; the clicked view itself is not used.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view

import android.view.View
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem

/**
 * Opens the profile of the bound user; the holder is kept so the injected navigator is read at
 * click time.
 */
internal class ChallengeLeaderboardUserProfileClickAction(
    private val holder: ChallengeLeaderboardHeaderItemViewHolder,
    private val item: ChallengeLeaderboardUserItem
) : (View) -> Unit {

    override fun invoke(view: View) {
        // toInt truncates userId, so ids outside the Int range would open a different profile.
        holder.navigator.openUserProfile(item.userId.toInt())
    }
}
