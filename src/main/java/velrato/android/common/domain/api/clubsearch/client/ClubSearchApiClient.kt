package velrato.android.common.domain.api.clubsearch.client

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import velrato.android.common.domain.api.club.response.ClubV1ApiResponse

/**
 * Retrofit client of this API resource.
 */
interface ClubSearchApiClient {
    /**
     * The clubs inside the given bounds that offer all the given services, as seen from a club.
     */
    @GET("v1/club/{club_id}/club_search")
    suspend fun getClubsInLocation(
        @Path("club_id") clubId: Long,
        @Query("lat_max") latitudeMax: Double,
        @Query("lat_min") latitudeMin: Double,
        @Query("lng_max") longitudeMax: Double,
        @Query("lng_min") longitudeMin: Double,
        @Query("services[]") services: List<String>,
    ): Response<ClubV1ApiResponse>
}
