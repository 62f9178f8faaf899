/*
 * Runs as a suspend block in a coroutine scope. It fetches one more page of a collection's
 * category and hands it to the overview view.
 */
package velrato.android.features.vod.presentation.screen.overview.presenter

import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutFilter
import velrato.android.features.vod.presentation.widget.videocollection.model.VideoOnDemandCollectionItem
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the given page of a collection's category and appends it to that collection's row.
 */
internal class VideoWorkoutCollectionPageLoader(
    val presenter: VideoWorkoutOverviewPresenter,
    val pageSize: Int,
    val page: Int,
    val collection: VideoOnDemandCollectionItem
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The collection is matched to a category by id. When no category matches, nothing is
        // fetched.
        val category = presenter.categoryOptions.firstOrNull { it.uniqueId == collection.collectionId } ?: return
        val videos = presenter.fetchVideoWorkouts(VideoWorkoutFilter(categories = listOf(category)), false, pageSize, page)
        // The index is looked up after the fetch, so a collection list replaced in the meantime
        // gives -1 and the page is dropped. An empty page is not shown either.
        val index = presenter.collectionItems.indexOf(collection)
        if (index >= 0 && videos.isNotEmpty()) {
            presenter.view.showVideosPage(index, videos)
        }
    }
}
