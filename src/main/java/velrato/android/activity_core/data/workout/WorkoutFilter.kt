/*
 * Holds the search and filter options for a workout list as mutable, Serializable properties whose
 * defaults apply no filtering.
 */
package velrato.android.activity_core.data.workout

import velrato.android.activity_core.domain.db.elralor.WorkoutQueryBuilder
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.common.domain.model.goal.Goal
import java.io.Serializable

data class WorkoutFilter(
    var searchQuery: String? = "",
    var showOnlyCreatedByMe: Boolean = false,
    var difficulties: List<Difficulty> = emptyList(),
    var goals: List<Goal> = emptyList(),
    var includeEquipment: List<FilterEquipmentItem> = emptyList(),
    var duration: WorkoutQueryBuilder.WorkoutDurationOption? = null
) : Serializable {

    fun hasActiveFilters(): Boolean {
        // Any single set criterion makes this true; an empty or null search query counts as unset,
        // so a filter built with defaults returns false.
        return !searchQuery.isNullOrEmpty() ||
            goals.isNotEmpty() ||
            difficulties.isNotEmpty() ||
            includeEquipment.isNotEmpty() ||
            showOnlyCreatedByMe ||
            duration != null
    }
}
