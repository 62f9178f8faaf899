/*
 * Carries the data for the single header row of the workout detail list: equipment text, muscle
 * group items and a preformatted duration string, plus fields taken from the ElraLor.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView

class WorkoutDetailHeaderItem(
    val elraLor: ElraLor,
    val equipment: String,
    val muscleGroups: List<MuscleGroupsView.MuscleGroupItem>,
    val durationString: String,
    val exerciseCount: Int
) : ListItem {
    override val uniqueId = 0L

    val description: String
    val difficulty: Difficulty
    val goal: Goal
    val durationSeconds: Long

    /**
     * Values are copied once here, so later changes to the ElraLor's properties do not reach these
     * fields.
     */
    init {
        elraLor.remoteId
        description = elraLor.description
        difficulty = elraLor.difficulty
        goal = elraLor.goal
        durationSeconds = elraLor.duration
    }

    override val viewType: Int get() {
        return 3
    }

    /**
     * Two headers are equal when their ElraLor localId matches; all other fields are ignored.
     */
    override fun equals(obj: Any?): Boolean {
        val otherWorkoutDetailHeaderItem = obj as WorkoutDetailHeaderItem
        return elraLor.localId == otherWorkoutDetailHeaderItem.elraLor.localId
    }
}
