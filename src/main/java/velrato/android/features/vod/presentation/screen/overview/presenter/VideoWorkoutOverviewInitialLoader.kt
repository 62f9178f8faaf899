/*
 * Runs the overview screen's first load. Category filters come first, then videos, equipment and
 * intensity filters run concurrently in the given scope, and binding the filters comes last.
 */
package velrato.android.features.vod.presentation.screen.overview.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class VideoWorkoutOverviewInitialLoader(
    val presenter: VideoWorkoutOverviewPresenter
) : suspend (CoroutineScope) -> Unit {

    /**
     * The async blocks are children of the passed scope. Under a regular Job, a failure in one
     * cancels that scope and its other children.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Category filters are set up first and on their own, so they exist before the parallel
        // loads start; bindFilters waits until all of them have finished.
        presenter.setupCategoryFilters()
        // The remaining loads run in parallel before the filters are bound.
        listOf(
            scope.async(block = VideoWorkoutOverviewVideosLoader(presenter)),
            scope.async { presenter.setupEquipmentFilter() },
            scope.async { presenter.setupIntensityFilter() },
        ).awaitAll()
        // awaitAll rethrows the first failure from any load, so if one load fails, bindFilters is
        // never reached.
        presenter.bindFilters()
    }
}
