/*
 * Fetches the videos of one content type through a new VideoWorkoutRetrieveInteractor made on each
 * call and given this class's injected mappers. The list is requested with a default filter and
 * cut to at most MAX_ITEMS.
 */
package velrato.android.virtuagym.presentation.widget.explore.vod.model

import velrato.android.features.vod.domain.model.VideoWorkoutClubItemMapper
import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutFilter
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutListItem
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutRetrieveInteractor
import javax.inject.Inject

/**
 * The videos of one content type for the explore widget: the first ones of the unfiltered list
 * the video overview shows.
 */
class VideoWorkoutExploreInteractor @Inject constructor() {

    @Inject
    lateinit var vodItemMapper: VideoWorkoutVodItemMapper

    @Inject
    lateinit var clubItemMapper: VideoWorkoutClubItemMapper

    suspend fun getVideoWorkouts(contentType: VideoWorkoutContentType): List<VideoWorkoutListItem> {
        // The overview's queries, run with this widget's mappers.
        val retrieveInteractor = VideoWorkoutRetrieveInteractor().apply {
            vodVideoItemMapper = vodItemMapper
            clubVideoItemMapper = clubItemMapper
        }
        // take keeps at most 10 and returns a shorter list unchanged.
        return retrieveInteractor.getVideos(contentType, VideoWorkoutFilter(), false, null, null).take(MAX_ITEMS)
    }

    companion object {
        private const val MAX_ITEMS = 10
    }
}
