/*
 * Retrofit interface for challenge leaderboards and membership. A leaderboard page is chosen by
 * page and sized by maxResults; joining reuses GroupJoinRequestBody and acts on behalf of the club
 * given as act_as_club. Both return raw Responses, and the join's is Void, so its success shows
 * only in the status.
 */
package velrato.android.common.domain.api.challenge.client

import velrato.android.common.domain.api.challenge.response.ChallengeRankingListGetResponse
import velrato.android.common.domain.api.group.requestbody.GroupJoinRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChallengeApiClient {
    /**
     * One page of a challenge's leaderboard, ranked by the given option's technical name.
     */
    @GET("v0/challenge/{challenge_id}/leaderboard")
    suspend fun getChallengeRankings(
        @Path("challenge_id") challengeId: Long,
        @Query("rank_by") rankBy: String,
        @Query("max_results") maxResults: Int,
        @Query("page") page: Int,
    ): Response<ChallengeRankingListGetResponse>

    /**
     * Joins (join = 1) or leaves (join = 0) the challenge, acting in the given club; same body as
     * the group join.
     */
    @PUT("v0/challenge/{challenge_id}/join")
    suspend fun joinChallenge(
        @Path("challenge_id") challengeId: Long,
        @Query("act_as_club") clubId: Long,
        @Body body: GroupJoinRequestBody,
    ): Response<Void>
}
