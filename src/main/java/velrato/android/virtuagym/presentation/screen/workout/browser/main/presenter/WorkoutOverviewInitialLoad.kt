/*
 * The workouts and the duration filter each run in their own child coroutine of the given scope.
 * The creator, goal and equipment filters are then set up here in turn, without waiting for the
 * launched work.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The first load of the screen: the workouts (or the view's initial query) and, beside them, the
 * filters the loaded workouts allow.
 */
class WorkoutOverviewInitialLoad(
    private val presenter: WorkoutOverviewPresenter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = InitialWorkoutsLoad(presenter))
        scope.launch(block = DurationFilterSetupStep(presenter))
        presenter.setupCreatorFilter()
        presenter.setupGoalFilter()
        presenter.setupEquipmentFilter()
    }
}
