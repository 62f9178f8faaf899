/*
 * Declares the Retrofit calls that read one coach's profile, list a club's coach profiles, and
 * create or update a profile.
 */
package velrato.android.coaching.domain.api.coachprofile.client

import velrato.android.coaching.domain.api.coachprofile.requestbody.CoachProfileRequestBody
import velrato.android.coaching.domain.api.coachprofile.response.CoachProfileDetailGetResponse
import velrato.android.coaching.domain.api.coachprofile.response.CoachProfileGetResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A coach's professional profiles.
 */
interface CoachProfileApiClient {

    /**
     * The club id and whether to include tags are sent as query parameters, with the coach id in
     * the path.
     */
    @GET("v1/coach/{coach_id}/profile")
    suspend fun getCoachProfile(
        @Path("coach_id") coachId: Long,
        @Query("club_id") clubId: Long,
        @Query("include_tags") includeTags: Boolean,
    ): Response<CoachProfileDetailGetResponse>

    /** The profiles of the coaches of a club (the coach finder passes the member's current club). */
    @GET("v1/club/{club_id}/coach/profiles")
    suspend fun getCoachProfiles(
        @Path("club_id") clubId: Long,
    ): Response<CoachProfileGetResponse>

    /**
     * Sends the body to create the coach's profile; only the status comes back.
     */
    @POST("v1/coach/{coach_id}/profile")
    suspend fun post(
        @Path("coach_id") coachId: Long,
        @Body body: CoachProfileRequestBody,
    ): Response<Void>

    /**
     * Same path and body as post, but as PUT to change an existing profile; only the status comes
     * back.
     */
    @PUT("v1/coach/{coach_id}/profile")
    suspend fun put(
        @Path("coach_id") coachId: Long,
        @Body body: CoachProfileRequestBody,
    ): Response<Void>
}
