/*
 * Wraps presenter.loadVideos as a suspend block, so VideoWorkoutOverviewInitialLoader can pass it
 * straight to async.
 */
package velrato.android.features.vod.presentation.screen.overview.presenter

import kotlinx.coroutines.CoroutineScope

/**
 * The first load of the videos (collections, or the list when a filter is set), alongside the
 * filter setups.
 */
internal class VideoWorkoutOverviewVideosLoader(
    val presenter: VideoWorkoutOverviewPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.loadVideos()
    }
}
