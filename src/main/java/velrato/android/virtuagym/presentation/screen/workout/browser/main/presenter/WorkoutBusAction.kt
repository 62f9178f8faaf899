/*
 * One class serves two bus subscriptions, and kind, fixed at construction, chooses the behaviour.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem

// kind 0: a workout of the list was tapped and opens its detail, otherwise: create a workout
class WorkoutBusAction(val presenter: WorkoutOverviewPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                // With kind 0 the event must be a WorkoutPreviewListItem or the cast throws. The
                // detail opens for the current time.
                val item = event as WorkoutPreviewListItem
                presenter.navigator.openWorkoutDetail(item.uniqueId, Timestamp.Factory.now())
            }
            else -> presenter.onCreateWorkoutClicked()
        }
    }
}
