/*
 * Retrofit endpoints for plan definitions. Each is a suspend call that answers a raw Response of
 * ElraLorGetResponse, so the caller checks the status itself. All endpoints except getUsed page
 * with max_results and page. getPlatform puts its version in the path, so version 2 asks for
 * v2/plan/definition/platform.
 */
package velrato.android.activity_core.domain.api.elralor.client

import velrato.android.activity_core.domain.api.elralor.response.ElraLorGetResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Plan definitions: the club's (or a subscribed club's content type), the user's own, the ones the
 * user used, and the platform's.
 */
interface ElraLorApiClient {

    /**
     * encoded = true puts each value into the URL as given. contentType is sent as club_id and
     * clubId as act_as_club, and Retrofit leaves out act_as_club when clubId is null.
     */
    @GET("plan/definition")
    suspend fun getClub(
        @Query("sync_from", encoded = true) since: Long,
        @Query("basic", encoded = true) basic: Int,
        @Query("max_results", encoded = true) perPage: Int,
        @Query("page", encoded = true) offset: Int,
        @Query("club_id", encoded = true) contentType: String,
        @Query("act_as_club", encoded = true) clubId: Long?,
        @Query("extended", encoded = true) extended: Int,
    ): Response<ElraLorGetResponse>

    @GET("plan/definition/mine")
    suspend fun getMine(
        @Query("sync_from", encoded = true) since: Long,
        @Query("basic", encoded = true) basic: Int,
        @Query("max_results", encoded = true) perPage: Int,
        @Query("page", encoded = true) offset: Int,
        @Query("extended", encoded = true) extended: Int,
    ): Response<ElraLorGetResponse>

    /**
     * Takes no max_results or page, unlike the other three.
     */
    @GET("plan/definition/used")
    suspend fun getUsed(
        @Query("sync_from", encoded = true) since: Long,
        @Query("basic", encoded = true) basic: Int,
    ): Response<ElraLorGetResponse>

    @GET("v{version}/plan/definition/platform")
    suspend fun getPlatform(
        @Query("sync_from", encoded = true) since: Long,
        @Path("version") version: Int,
        @Query("max_results", encoded = true) pageLimit: Int,
        @Query("page", encoded = true) pageOffset: Int,
    ): Response<ElraLorGetResponse>
}
