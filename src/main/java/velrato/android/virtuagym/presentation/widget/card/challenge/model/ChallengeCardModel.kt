/*
 * Holds the user details and challenge requester that Dagger injects into fields after
 * constructing the model through its injectable constructor.
 */
package velrato.android.virtuagym.presentation.widget.card.challenge.model

import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester
import javax.inject.Inject

/**
 * Dagger will inject us with the required dependencies.
 */
class ChallengeCardModel @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var challengeRequester: ChallengeRequester

}
