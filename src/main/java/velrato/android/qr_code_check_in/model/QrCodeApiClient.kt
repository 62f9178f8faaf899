/*
 * Retrofit suspend calls on the qr-code service; both are scoped by path to one club and one
 * member.
 */
package velrato.android.qr_code_check_in.model

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The qr-code service: the club member's check-in code, and the Resamania badge data for clubs
 * that check in through Resamania.
 */
interface QrCodeApiClient {

    /**
     * The caller passes the whole Authorization header value on each call. A non-2xx answer comes
     * back as a Response with an error body, not as an exception.
     */
    @GET("clubs/{club_id}/members/{member_id}/qr-code")
    suspend fun getExternalQrCode(
        @Header("Authorization") authorization: String,
        @Path("club_id") clubId: Long,
        @Path("member_id") memberId: Long
    ): Response<QrCodeResponse>

    /**
     * The language is sent as a query parameter, for example ?language=en.
     */
    @GET("clubs/{club_id}/members/{member_id}/resamania")
    suspend fun getResamaniaQrCodeInformation(
        @Header("Authorization") authorization: String,
        @Path("club_id") clubId: Long,
        @Path("member_id") memberId: Long,
        @Query("language") language: String
    ): Response<ResamaniaResponse>
}
