/*
 * Holds the decoded list of video-on-demand video models that arrives under the JSON key Results.
 */
package velrato.android.features.vod.domain.api.response

import com.squareup.moshi.JsonClass
import velrato.android.features.vod.domain.api.jsonmodel.VideoOnDemandVideoJsonModel

@JsonClass(generateAdapter = true)
data class VideoOnDemandVideoResponse(val Results: List<VideoOnDemandVideoJsonModel>)
