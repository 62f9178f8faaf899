/*
 * Runs the equipment filter setup in a coroutine, but only while the presenter holds no equipment
 * options.
 */
package velrato.android.features.vod.presentation.screen.overview.presenter

import kotlinx.coroutines.CoroutineScope

/**
 * Sets the equipment options up when they were not loaded yet; loaded options keep their
 * selection.
 */
internal class VideoWorkoutEquipmentFilterLoader(
    val presenter: VideoWorkoutOverviewPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Empty options are the only sign checked for setup not having run yet.
        if (presenter.equipmentFilterSetup.options.isEmpty()) {
            presenter.setupEquipmentFilter()
        }
    }
}
