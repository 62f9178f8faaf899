/*
 * Declares the Retrofit calls that read, create and update a coach's notes on club members.
 */
package velrato.android.coaching.domain.api.note.client

import velrato.android.coaching.domain.api.note.requestbody.ClubMemberNoteRequestBody
import velrato.android.coaching.domain.api.note.response.ClubMemberNoteGetResponse
import velrato.android.coaching.domain.api.note.response.ClubMemberNotePostResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The coach's notes on a club member.
 */
interface ClubMemberNoteApiClient {

    /**
     * The member id goes in as a query parameter, not in the path.
     */
    @GET("v1/club/{club_id}/member/notes")
    suspend fun getNotes(
        @Path("club_id") clubId: Long,
        @Query("member_id") memberId: Long,
    ): Response<ClubMemberNoteGetResponse>

    /**
     * Creating a note returns a typed response body, unlike put.
     */
    @POST("v1/club/{club_id}/member/notes")
    suspend fun post(
        @Path("club_id") clubId: Long,
        @Body body: ClubMemberNoteRequestBody,
    ): Response<ClubMemberNotePostResponse>

    /**
     * Updates through the same path as post, and only the status comes back.
     */
    @PUT("v1/club/{club_id}/member/notes")
    suspend fun put(
        @Path("club_id") clubId: Long,
        @Body body: ClubMemberNoteRequestBody,
    ): Response<Void>
}
