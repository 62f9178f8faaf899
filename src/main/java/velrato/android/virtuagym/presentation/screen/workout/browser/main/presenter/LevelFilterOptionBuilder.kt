/*
 * Each call runs one count query for a single difficulty and returns an option or null. Mapping
 * all difficulties through it and dropping the nulls leaves only the levels that have workouts.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter

import velrato.android.activity_core.data.workout.WorkoutFilter
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem

/**
 * Builds an unselected level option for a difficulty, or null when no workout has that difficulty.
 */
class LevelFilterOptionBuilder(
    private val presenter: WorkoutOverviewPresenter
) : suspend (Difficulty) -> BottomSheetFilterOptionItem? {
    override suspend fun invoke(difficulty: Difficulty): BottomSheetFilterOptionItem? {
        // The count uses this difficulty alone; other active filters do not narrow it.
        val itemsCount = presenter.filterRetrieveInteractor.getWorkoutItemsCountByFilter(WorkoutFilter(
            difficulties = listOf(difficulty)
        ))
        // The option is built from the difficulty's id. For example, a difficulty with id 2 and 5
        // matching workouts gives an unselected option built from 2.
        return if (itemsCount > 0) {
            // Options start unselected; the label comes from the difficulty's title resource.
            BottomSheetFilterOptionItem(
                difficulty.id.toLong(),
                presenter.resourceRetriever.getString(difficulty.titleResId),
                false
            )
        } else {
            null
        }
    }
}
