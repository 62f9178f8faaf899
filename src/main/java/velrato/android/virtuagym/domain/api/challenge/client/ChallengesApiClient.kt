/*
 * Declares Retrofit suspend endpoints that fetch challenges by search, by joined status or by id.
 * Each returns the raw Response, so callers check the status and body themselves; encoded = true
 * means Retrofit leaves the values unescaped.
 */
package velrato.android.virtuagym.domain.api.challenge.client

import velrato.android.virtuagym.domain.api.challenge.response.ChallengeApiResponse
import velrato.android.virtuagym.domain.api.challenge.response.ChallengesApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ChallengesApiClient {

    /**
     * Paginated search, where page and max_results limit each returned list.
     */
    @GET("challenge/search")
    suspend fun getBySearchQuery(
        @Query("act_as_user", encoded = true) actAsUser: Int,
        @Query("act_as_club", encoded = true) actAsClubId: Long?,
        @Query("page", encoded = true) page: Int,
        @Query("max_results", encoded = true) maxResults: Int,
        @Query("query", encoded = true) searchQuery: String
    ): Response<ChallengesApiResponse>

    @GET("challenge/joined")
    suspend fun getJoinedForLoggedInUser(
        @Query("act_as_user", encoded = true) actAsUser: Int,
        @Query("max_results", encoded = true) maxResults: Int,
        @Query("status", encoded = true) statusString: String
    ): Response<ChallengesApiResponse>

    /**
     * Same path as getJoinedForLoggedInUser but adds act_as_club; Retrofit omits that query
     * parameter when the club id is null.
     */
    @GET("challenge/joined")
    suspend fun getJoinedForOtherUser(
        @Query("act_as_user", encoded = true) actAsUser: Int,
        @Query("act_as_club", encoded = true) actAsClubId: Long?,
        @Query("max_results", encoded = true) maxResults: Int,
        @Query("status", encoded = true) statusString: String
    ): Response<ChallengesApiResponse>

    /**
     * Uses the v0 path and returns a single-challenge wrapper rather than a list.
     */
    @GET("v0/challenge/{challenge_id}")
    suspend fun getById(
        @Path(value = "challenge_id", encoded = true) challengeId: Long,
        @Query("act_as_user", encoded = true) actAsUser: Int,
        @Query("act_as_club", encoded = true) actAsClubId: Long?
    ): Response<ChallengeApiResponse>
}
