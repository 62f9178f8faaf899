/*
 * Builds the overview's category collections inside a coroutine, fetching the first page of each
 * category.
 */
package velrato.android.features.vod.presentation.screen.overview.presenter

import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutFilter
import velrato.android.features.vod.presentation.widget.videocollection.model.VideoOnDemandCollectionItem
import kotlinx.coroutines.CoroutineScope

/**
 * One collection per category option, holding the first page of that category's videos; the
 * result is kept in the presenter so later pages find their collection.
 */
internal class VideoWorkoutCollectionsLoader(
    val presenter: VideoWorkoutOverviewPresenter
) : suspend (CoroutineScope) -> List<VideoOnDemandCollectionItem> {

    override suspend fun invoke(scope: CoroutineScope): List<VideoOnDemandCollectionItem> {
        // Fetches run one after another in category order, each asking for page 1 with PAGE_SIZE
        // items. The collections keep that order, and a category with no videos still gets a
        // collection.
        val collections = presenter.categoryOptions.map { category ->
            val videos = presenter.fetchVideoWorkouts(
                VideoWorkoutFilter(categories = listOf(category)),
                false,
                VideoWorkoutOverviewPresenter.PAGE_SIZE,
                1
            )
            VideoOnDemandCollectionItem(category.name, videos, category.uniqueId)
        }
        // Stored before returning so that VideoWorkoutCollectionPageLoader can find each
        // collection's index.
        presenter.collectionItems = collections
        return collections
    }
}
