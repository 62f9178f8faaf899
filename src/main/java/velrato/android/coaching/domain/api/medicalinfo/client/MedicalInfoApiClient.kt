/*
 * Declares the Retrofit call that fetches a club member's medical info.
 */
package velrato.android.coaching.domain.api.medicalinfo.client

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import velrato.android.coaching.domain.api.medicalinfo.response.MedicalInfoGetResponse

/**
 * The medical info (goals, injuries, intake answers) of a club member, changed since a time.
 */
interface MedicalInfoApiClient {

    /**
     * sync_from is sent as a query parameter so that only records changed since then come back.
     */
    @GET("v1/club/{club_id}/member/{member_id}/medical_info")
    suspend fun get(
        @Path("club_id") clubId: Long,
        @Path("member_id") memberId: Long,
        @Query("sync_from") syncFrom: Long,
    ): Response<MedicalInfoGetResponse>
}
