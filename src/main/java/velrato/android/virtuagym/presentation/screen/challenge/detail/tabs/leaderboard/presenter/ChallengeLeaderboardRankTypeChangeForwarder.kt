/*
 * Lets the header view holder report rank type clicks without knowing the presenter, which then
 * opens the option picker and reloads on a new choice.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.presenter

import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardHeaderItemViewHolder

/**
 * Header listener that hands a rank type click to the presenter.
 */
class ChallengeLeaderboardRankTypeChangeForwarder(
    private val presenter: ChallengeLeaderboardPresenter
) : ChallengeLeaderboardHeaderItemViewHolder.OnLeaderboardRankTypeChangedListener {

    override fun onRankTypeChanged() {
        presenter.onRankTypeChanged()
    }
}
