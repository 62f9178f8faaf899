/*
 * Declares the Retrofit calls that read a club membership's credits and credit history and write a
 * credit change.
 */
package velrato.android.coaching.domain.api.credit.client

import velrato.android.coaching.domain.api.credit.requestbody.ClubMemberCreditRequestBody
import velrato.android.coaching.domain.api.credit.response.ClubMemberCreditGetResponse
import velrato.android.coaching.domain.api.credit.response.ClubMemberCreditHistoryGetResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A club member's credits per service type and their history.
 */
interface ClubMemberCreditApiClient {

    /**
     * Unlike the other coaching clients, these paths have no "v1/" prefix; the API version goes in
     * as the api_version query parameter.
     */
    @GET("club/{club}/membership/{membership}/credits")
    suspend fun getCredits(
        @Path("club") club: Long,
        @Path("membership") membership: Long,
        @Query("api_version") api_version: Int,
    ): Response<ClubMemberCreditGetResponse>

    /**
     * Filters the history by service_type and since, both sent as query parameters together with
     * api_version.
     */
    @GET("club/{club}/membership/{membership}/credits/history")
    suspend fun getHistory(
        @Path("club") club: Long,
        @Path("membership") membership: Long,
        @Query("service_type") service_type: String,
        @Query("since") since: Long,
        @Query("api_version") api_version: Int,
    ): Response<ClubMemberCreditHistoryGetResponse>

    /**
     * Sends the credit body as PUT to the membership's credits path and returns only the status.
     */
    @PUT("club/{club}/membership/{membership}/credits")
    suspend fun putCredit(
        @Path("club") club: Long,
        @Path("membership") membership: Long,
        @Body requestBody: ClubMemberCreditRequestBody,
    ): Response<Void>
}
