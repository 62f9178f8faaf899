/*
 * Injected helper for the challenge detail screen. It sends a join or leave request through the
 * Retrofit challenges API using the user's current club id, and returns the raw Retrofit response.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.model

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.group.requestbody.GroupJoinRequestBody
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester
import javax.inject.Inject
import retrofit2.Response

/**
 * Loads a challenge for the detail screen and joins or leaves it for the current user.
 */
class ChallengeDetailInteractor @Inject constructor() {

    /**
     * Field injection: these lateinit properties throw if used before the injector has filled
     * them.
     */
    @Inject
    lateinit var challengeRequester: ChallengeRequester

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    // Joins (joined = true) or leaves the challenge, acting in the current club.
    suspend fun updateJoinedState(challengeId: Long, joined: Boolean): Response<Void> =
        retrofitApiClient.challengesApi.joinChallenge(challengeId, userDetails.currentClubId, GroupJoinRequestBody(if (joined) 1 else 0))
}
