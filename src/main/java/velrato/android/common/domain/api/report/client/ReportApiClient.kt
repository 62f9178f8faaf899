/*
 * Retrofit suspend client for moderation reports.
 */
package velrato.android.common.domain.api.report.client

import velrato.android.common.domain.api.report.requestbody.ReportRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Response<Unit> reads no body, so only the status tells whether the report went through.
 */
interface ReportApiClient {
    /**
     * Reports a post, comment or user to the club's moderators.
     */
    @POST("v0/report")
    suspend fun postReport(@Body body: ReportRequestBody): Response<Unit>
}
