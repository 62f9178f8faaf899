/*
 * Runs the club video part of an explore search: it asks the interactor's video workout retriever
 * for CLUB_VIDEO content filtered by the query, then passes the list with a header factory and a
 * row mapper to the interactor's buildResultItems.
 */
package velrato.android.virtuagym.presentation.screen.search.model

import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutFilter
import velrato.android.common.presentation.adapter.ListItem
import kotlinx.coroutines.CoroutineScope

// Loads the club videos matching the query and maps them to search result items.
internal class ExploreSearchClubVideoItemsLoader(
    private val interactor: ExploreSearchInteractor,
    private val query: String
) : suspend (CoroutineScope) -> List<ListItem> {

    override suspend fun invoke(scope: CoroutineScope): List<ListItem> {
        // The query goes into the filter's first argument; the second is left null and the third
        // is set to 30.
        val videoWorkoutFilter = VideoWorkoutFilter(searchQuery = query)
        // Only the first page of club videos is fetched, so results beyond it never reach the
        // search list.
        val clubVideos = interactor.videoWorkoutRetrieveInteractor.getVideos(
            VideoWorkoutContentType.CLUB_VIDEO,
            videoWorkoutFilter,
            false, null, null
        )
        // with(interactor) lets buildResultItems be called as a member of the interactor.
        return with(interactor) {
            // The header is built by a separate closure holding the interactor, unlike the workout
            // search, which builds its header inline.
            buildResultItems(clubVideos, ExploreSearchClubVideoHeaderFactory(interactor)) {
                // Each video becomes a VIDEO_WORKOUT_CLUB row holding its id, thumbnail URL,
                // title, an empty string, subtitle and highlighted flag.
                ExploreSearchListResultItem(ExploreSearchListHeaderItem.HeaderType.VIDEO_WORKOUT_CLUB, ExploreSearchListResultItem.ResultType.VIDEO_WORKOUT_CLUB, null, null, it.id, it.thumbUrl, it.title, "", it.subtitle,
                    it.highlighted)
            }
        }
    }
}
