/*
 * Fetches challenges from the challenges API and maps them to domain Challenge objects, running
 * each call on Dispatchers.IO. List endpoints go through mapResponseList with the injected
 * ChallengeMapper. The single-item lookup instead calls ChallengeMapper.toChallenge on the
 * companion. Both injected fields must be set before any method runs.
 */
package velrato.android.virtuagym.domain.api.challenge

import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.extensions.mapResponseList
import velrato.android.virtuagym.domain.api.FitnessApiClient
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.domain.model.challenge.ChallengeMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class ChallengeRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var challengeMapper: ChallengeMapper

    @Inject
    lateinit var fitnessApiClient: FitnessApiClient

    suspend fun getById(challengeId: Long, userId: Long, clubId: Int): Challenge =
        withContext(Dispatchers.IO) {
            // The service takes clubId before userId, the reverse of this method's parameter
            // order.
            val response = fitnessApiClient.challengesApi.getById(challengeId, clubId, userId)
            // The !! throws NullPointerException when the response has no body, as with a
            // non-success HTTP status.
            val challengeApiResponse = response.body()!!
            return@withContext ChallengeMapper.toChallenge(challengeApiResponse.result)
        }

    suspend fun getByQuery(searchQuery: String, offset: Int, clubId: Long, page: Int, limit: Int): List<Challenge> =
        withContext(Dispatchers.IO) {
            val response = fitnessApiClient.challengesApi.getBySearchQuery(page, clubId, offset, limit, searchQuery)
            return@withContext response.mapResponseList(challengeMapper)
        }

    suspend fun getJoinedForLoggedInUser(page: Int, searchQuery: String): List<Challenge> =
        withContext(Dispatchers.IO) {
            // Joined-challenge requests always send the fixed POSITIVE_OFFSET of 250 rather than a
            // caller-supplied offset. Only page and searchQuery come from the caller.
            val response = fitnessApiClient.challengesApi.getJoinedForLoggedInUser(page, POSITIVE_OFFSET, searchQuery)
            return@withContext response.mapResponseList(challengeMapper)
        }

    suspend fun getJoinedForOtherUser(page: Int, userId: Long, searchQuery: String): List<Challenge> =
        withContext(Dispatchers.IO) {
            val response = fitnessApiClient.challengesApi.getJoinedForOtherUser(page, userId, POSITIVE_OFFSET, searchQuery)
            return@withContext response.mapResponseList(challengeMapper)
        }

    companion object {
        /**
         * Offset sent with the joined challenge requests.
         */
        private const val POSITIVE_OFFSET = 250
    }
}
