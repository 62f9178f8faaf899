package velrato.android.virtuagym.presentation.screen.workout.browser.overview.model

import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.presentation.adapter.ListItem
import rx.functions.Func1

/**
 * A rxjava func1 to map the preview items of a row of goals to a workout collection view model
 * @param goals goals that belong to the collection
 *
 * @param position the position of the collection.
 */
class GoalWorkoutCollectionMapper(private val interactor: WorkoutCollectionRetrieveInteractor, private val goals: List<Goal>, private val position: Int) : Func1<Any, Any> {
    /**
     * The title comes from the first goal, so goals must not be empty; groupBy never yields an
     * empty group.
     */
    override fun call(o: Any): Any {
        val items = @Suppress("UNCHECKED_CAST")
        o as List<ListItem>

        val viewModelItems = ArrayList(items)

        return WorkoutCollectionViewModel(
                title = goals[0].name,
                workoutItems = viewModelItems,
                isCreatedByMe = false,
                goals = goals,
                viewPosition = position,
                showShowAllButton = true
        )
    }
}
