/*
 * Holds one row of the workout browser: title, list items, goals, the created-by-me and show-all
 * flags, and a mutable viewPosition.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.overview.model

import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.presentation.adapter.ListItem

data class WorkoutCollectionViewModel(
    val title: String,
    val workoutItems: ArrayList<ListItem>,
    val isCreatedByMe: Boolean,
    val goals: List<Goal>,
    var viewPosition: Int,
    val showShowAllButton: Boolean
)
