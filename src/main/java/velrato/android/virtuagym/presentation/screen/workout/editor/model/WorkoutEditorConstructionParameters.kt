package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import java.io.Serializable

/**
 * Serializable inputs for opening the workout editor: the ElraLor local id, the start day in
 * millis, and an optional prefilled difficulty and goal.
 */
data class WorkoutEditorConstructionParameters(val elraLorLocalId: Long,
                                               val startDayMillis: Long,
                                               val prefilledDifficulty: Difficulty?,
                                               val prefilledGoal: Goal?) : Serializable {

    /**
     * Computed once at construction; it is true when either prefill is present.
     */
    val hasPrefilledValues: Boolean = prefilledDifficulty != null || prefilledGoal != null
}
