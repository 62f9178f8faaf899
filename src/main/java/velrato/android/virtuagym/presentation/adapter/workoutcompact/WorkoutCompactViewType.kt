/*
 * Holds the view-type keys that CompactWorkoutAdapter registers its history and create-workout
 * delegates under.
 */
package velrato.android.virtuagym.presentation.adapter.workoutcompact

object WorkoutCompactViewType {

    const val HISTORY_NORMAL_VIEW_TYPE = 3

    const val HISTORY_FULL_SIZE_VIEW_TYPE = 4

    const val CREATE_WORKOUT_VIEW_TYPE = 1
}
