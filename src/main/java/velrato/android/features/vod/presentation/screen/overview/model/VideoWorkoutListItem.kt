/*
 * Serializable list row for a video, tagged with the content type it belongs to.
 */
package velrato.android.features.vod.presentation.screen.overview.model

import java.io.Serializable

class VideoWorkoutListItem(
    val id: Long,
    val thumbUrl: String,
    val highlighted: Boolean,
    val title: String,
    val subtitle: String,
    val contentType: VideoWorkoutContentType,
) : Serializable
