/*
 * Returns the goal itself or null, which suits mapping a goal list and then dropping the nulls.
 * Each call runs one count query.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter

import velrato.android.activity_core.data.workout.WorkoutFilter
import velrato.android.common.domain.model.goal.Goal

/**
 * Keeps a goal only if at least one workout matches it, so goals without results are hidden.
 */
class GoalWithWorkoutsFilter(
    private val presenter: WorkoutOverviewPresenter
) : suspend (Goal) -> Goal? {
    override suspend fun invoke(goal: Goal): Goal? {
        // Counts with a filter holding only this goal, ignoring other active criteria.
        val itemsCount = presenter.filterRetrieveInteractor.getWorkoutItemsCountByFilter(WorkoutFilter(
            goals = listOf(goal)
        ))
        // Any positive count keeps the goal, and a count of 0 gives null.
        return if (itemsCount > 0) {
            goal
        } else {
            null
        }
    }
}
