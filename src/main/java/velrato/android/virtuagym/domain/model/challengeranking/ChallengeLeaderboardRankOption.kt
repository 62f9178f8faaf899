/*
 * Lists the challenge leaderboard ranking modes, each pairing a technicalName string with a string
 * resource id for its label.
 */
package velrato.android.virtuagym.domain.model.challengeranking

import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Constant names and technicalName differ in places, e.g. RANKING_TYPE_COMPLETED maps to
 * "ranking", so match on technicalName, not name.
 */
enum class ChallengeLeaderboardRankOption(val technicalName: String, @StringRes val textResId: Int) {
    RANKING_TYPE_IN_PROGRESS("in_progress", R.string.challenge_rank_in_progress),
    RANKING_TYPE_COMPLETED("ranking", R.string.completed),
    RANKING_TYPE_COMBINED("combined", R.string.challenge_rank_combined),
    RANKING_TYPE_BUDDIES_COMBINED("buddies_combined", R.string.challenge_rank_buddies_combined),
    RANKING_TYPE_BUDDIES_PROGRESS("buddies_progress", R.string.challenge_rank_follow_in_progress),
    RANKING_TYPE_BUDDIES_COMPLETED("buddies_finished", R.string.challenge_rank_follow_completed)
}
