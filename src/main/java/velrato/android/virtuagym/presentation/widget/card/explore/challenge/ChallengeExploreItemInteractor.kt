/*
 * Narrows a list of challenges for the explore card to a shuffled selection without personal or
 * already-joined ones, capped at twenty. It also holds the requester and user details that the
 * presenter reads when fetching.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.challenge

import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester
import velrato.android.virtuagym.domain.model.challenge.Challenge

import javax.inject.Inject

class ChallengeExploreItemInteractor @Inject constructor() {
    @Inject
    lateinit var challengeRequester: ChallengeRequester

    @Inject
    lateinit var userDetails: UserDetails

    fun filterExploreChallenges(challenges: List<Challenge>): List<Challenge> {
        return if (challenges.isNotEmpty()) {
            challenges
                .shuffled()
                .filterNot(Challenge::isPersonal)
                .filterNot(Challenge::joined)
                .take(minOf(challenges.size, MAXIMUM_AMOUNT_ITEMS))
        } else {
            challenges
        }
    }

    companion object {
        private const val MAXIMUM_AMOUNT_ITEMS = 20
    }
}
