/*
 * A Retrofit suspend call for one page of activities; returning the raw Response lets the caller
 * read the status and the error body itself.
 */
package velrato.android.activity_core.domain.api.activity.client

import velrato.android.activity_core.domain.api.activity.response.ActivityGetResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The user's activity instances changed since a timestamp, one page at a time; a coach passes the
 * client's user and club and the units to answer in.
 */
interface ActivityApiClient {

    /**
     * encoded = true puts each value into the URL as given. The four optional parameters default
     * to null, and Retrofit leaves out a null query parameter, so a plain user call sends only
     * sync_from, max_results and page.
     */
    @GET("activity")
    suspend fun get(
        @Query("sync_from", encoded = true) syncFrom: Long,
        @Query("max_results", encoded = true) maxResults: Int,
        @Query("page", encoded = true) page: Int,
        @Query("distance_unit", encoded = true) distanceUnit: String? = null,
        @Query("weight_unit", encoded = true) weightUnit: String? = null,
        @Query("act_as_user", encoded = true) actAsUser: Long? = null,
        @Query("act_as_club", encoded = true) actAsClub: Long? = null,
    ): Response<ActivityGetResponse>
}
