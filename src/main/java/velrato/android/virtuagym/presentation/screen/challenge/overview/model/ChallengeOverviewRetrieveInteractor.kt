package velrato.android.virtuagym.presentation.screen.challenge.overview.model

import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester
import javax.inject.Inject

class ChallengeOverviewRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var challengeRequester: ChallengeRequester
    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Returns the given page of challenges whose search matches searchQuery.
     */
    suspend fun searchChallenges(
        page: Int,
        searchQuery: String
    ): List<ChallengeItem> {
        // Pages hold 25 results each, scoped to the current club and active user; every result is
        // shown with its joined state.
        // getByQuery sends its second argument as the page and its fourth as the acting user.
        return challengeRequester.getByQuery(
            searchQuery,
            page,
            userDetails.getCurrentClubId(),
            userDetails.getActiveUserId().toInt(),
            25,
        ).map { challenge -> ChallengeItem(challenge = challenge, showJoinedState = true) }
    }
}
