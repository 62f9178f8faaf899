/*
 * Retrofit call for the video list; the caller supplies the whole Authorization header, and
 * Response keeps the HTTP status for checking.
 */
package velrato.android.features.vod.domain.api.client

import velrato.android.features.vod.domain.api.response.VideoOnDemandVideoResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The video-on-demand catalogue.
 */
interface VideoOnDemandApiClient {

    @GET("videos")
    suspend fun getVideos(@Header("Authorization") authorization: String): Response<VideoOnDemandVideoResponse>
}
