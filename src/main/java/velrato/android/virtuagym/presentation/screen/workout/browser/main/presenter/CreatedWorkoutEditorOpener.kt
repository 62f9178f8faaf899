/*
 * Opens the workout editor for a newly created definition. It carries over the overview's goal and
 * difficulty filter choices and the timestamp from the view config, and the last argument is
 * always true.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter

import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.data.unit.Timestamp

/**
 * Invoked with the saved plan definition; opens the editor for it on the date currently selected
 * in the view.
 */
class CreatedWorkoutEditorOpener(
    private val presenter: WorkoutOverviewPresenter
) : (ElraLor) -> Unit {
    override fun invoke(definition: ElraLor) {
        // The first selected goal, or null when none is selected (the filter holds only selected
        // goals).
        val goal = presenter.workoutFilter.goals.firstOrNull()
        // Only pass a difficulty along when exactly one is selected
        val difficulty = presenter.workoutFilter.difficulties.find {
            // The predicate ignores the element, so find returns the first difficulty when exactly
            // one is selected and null otherwise. For example, two selected difficulties give
            // null.
            presenter.workoutFilter.difficulties.size == 1
        }

        // The localId assertion throws if the definition has no local id yet.
        presenter.navigator.openWorkoutEditor(
            definition.localId!!,
            presenter.view.config.timestamp, difficulty, goal, true
        )
    }
}
