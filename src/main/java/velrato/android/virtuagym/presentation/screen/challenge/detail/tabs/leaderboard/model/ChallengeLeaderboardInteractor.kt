/*
 * Fetches one page of challenge rankings off the main thread and maps each entry to a leaderboard
 * user row. The API client is field-injected, so it must be set before getRankedUsers is called.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.virtuagym.domain.model.challengeranking.ChallengeLeaderboardRankOption
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChallengeLeaderboardInteractor @Inject constructor() {

    @Inject
    lateinit var apiClient: RetrofitApiClient

    suspend fun getRankedUsers(challengeId: Long, rankOption: ChallengeLeaderboardRankOption, pageOffset: Int): List<ChallengeLeaderboardUserItem> {
        return withContext(Dispatchers.IO) {
            // Asks for 100 rankings starting at pageOffset; a missing body or result yields an
            // empty list rather than an error.
            val today =
                apiClient.challengesApi
                    .getChallengeRankings(challengeId, rankOption.technicalName, 100, pageOffset)
                    .body()
                    ?.result ?: emptyList()

            return@withContext today.map {
                ChallengeLeaderboardUserItem(it.user_id, it.ranking.toInt(), it.user_avatar, it.user_displayname, it.dif_since_start, it.unit)
            }
        }
    }

    companion object

}
