/*
 * The listener is read from the header item at each click, not at construction, so a listener
 * attached later still receives the click; the clicked view is unused.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view

import android.view.View
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardHeaderItem

/**
 * Forwards a filter click to the header item's listener.
 */
internal class ChallengeLeaderboardFilterClickAction(
    val item: ChallengeLeaderboardHeaderItem
) : (View) -> Unit {

    override fun invoke(view: View) {
        // A null listener makes the click do nothing.
        item.listener?.onRankTypeChanged()
    }
}
