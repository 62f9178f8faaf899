/*
 * Runs the on-demand video part of an explore search: VOD_VIDEO content is fetched through the
 * interactor's video workout retriever with the query as search filter, and each video becomes a
 * row under a header titled from the videos string.
 */
package velrato.android.virtuagym.presentation.screen.search.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutFilter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.CoroutineScope

// Loads the on-demand videos matching the query and maps them to search result items.
internal class ExploreSearchVideoOnDemandItemsLoader(
    private val interactor: ExploreSearchInteractor,
    private val query: String
) : suspend (CoroutineScope) -> List<ListItem> {

    override suspend fun invoke(scope: CoroutineScope): List<ListItem> {
        val videos = interactor.videoWorkoutRetrieveInteractor.getVideos(
            VideoWorkoutContentType.VOD_VIDEO, VideoWorkoutFilter(searchQuery = query), false, null, null
        )
        return interactor.buildResultItems(videos, {
            ExploreSearchListHeaderItem(interactor.resourceRetriever.getString(R.string.videos), null, true, ExploreSearchListHeaderItem.HeaderType.VIDEO_WORKOUT_VOD)
        }) {
            // The row copies id, thumbnail URL, title, subtitle and highlighted flag, with an
            // empty string between title and subtitle, as the club video mapper does.
            ExploreSearchListResultItem(ExploreSearchListHeaderItem.HeaderType.VIDEO_WORKOUT_VOD, ExploreSearchListResultItem.ResultType.VIDEO_WORKOUT_VOD, null, null, it.id, it.thumbUrl, it.title, "", it.subtitle,
                it.highlighted)
        }
    }
}
