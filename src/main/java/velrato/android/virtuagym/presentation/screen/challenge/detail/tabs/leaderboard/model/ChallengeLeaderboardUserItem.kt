/*
 * Leaderboard row for one user, with view type 1 and helpers that format the rank and the score.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model

import velrato.android.common.presentation.adapter.ListItem
import java.io.Serializable

data class ChallengeLeaderboardUserItem(val userId: Long, val rank: Int?, val imageId: String, val userName: String?, val value: String, val unit: String) : ListItem, Serializable {

    override val viewType = 1
    override val uniqueId: Long get() = 0L

    /**
     * Pads the rank to two characters, so rank 5 gives " 5." and rank 12 gives "12.".
     */
    fun getRankLabel() = "${rank.toString().padStart(2)}."

    fun getFormattedValue(): String {
        return if (unit.isNotBlank()) {
            "$value $unit"
        } else {
            value
        }
    }

}
