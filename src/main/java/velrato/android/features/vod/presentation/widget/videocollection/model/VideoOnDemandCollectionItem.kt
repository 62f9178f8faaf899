/*
 * Groups titled video workout list items under the numeric ID of their collection.
 */
package velrato.android.features.vod.presentation.widget.videocollection.model

import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutListItem

class VideoOnDemandCollectionItem(
    val title: String,
    val videos: List<VideoWorkoutListItem>,
    val collectionId: Long
)
