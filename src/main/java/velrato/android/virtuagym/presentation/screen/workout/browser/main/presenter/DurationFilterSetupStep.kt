/*
 * Wraps setupDurationFilter in a suspend function that takes a scope, so it can be passed to
 * launch as a block. The scope itself is not used.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter

import kotlinx.coroutines.CoroutineScope

class DurationFilterSetupStep(
    private val presenter: WorkoutOverviewPresenter
) : suspend (CoroutineScope) -> Unit {
    /**
     * Sets up the duration filter as a separate step of the initial load.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.setupDurationFilter()
    }
}
