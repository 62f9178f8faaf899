/*
 * Suspend block launched by the initial load. It never uses the scope, and the branch it takes
 * depends only on the view config's title.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter

import kotlinx.coroutines.CoroutineScope

class InitialWorkoutsLoad(
    private val presenter: WorkoutOverviewPresenter
) : suspend (CoroutineScope) -> Unit {
    /**
     * Shows the loader, then either loads workouts directly or lets the view apply its initial
     * query.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.view.showLoader()
        // An empty query counts as absent, so workouts load without a query.
        if (presenter.view.config.title.isNullOrEmpty()) {
            presenter.loadWorkouts()
        } else {
            // The title was just found to be non-empty, so the let runs. The view, not the
            // presenter, then applies the query.
            presenter.view.config.title?.let {
                presenter.view.applyInitialQuery(it)
            }
        }
    }
}
