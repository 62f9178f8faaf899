/*
 * Steps row for a diary day, holding the summed steps, their origin and the goal, and counting as
 * done once the goal is met.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.common.data.unit.Timestamp

data class DiaryStepsItem(
    override val timestamp: Timestamp,
    val steps: Int,
    val externalOrigin: ExternalOrigin?,
    val stepsGoal: Int,
    override var isFullGrid: Boolean = true,
    override var isNewAdded: Boolean = false,
) : DiaryDayItem,
    DoableDiaryItem {

    /**
     * Computed once from the constructor values; a goal of 0 is met by any count, e.g. 0 >= 0.
     */
    val goalReached: Boolean = steps >= stepsGoal

    override val uniqueId: Long
        get() = 0L



    override val viewType: Int get() {
        return DiaryViewType.STEPS
    }

    /**
     * The mapper's sort reads isDone to add its done weight, which pushes this row further down.
     */
    override val isDone: Boolean
        get() = goalReached

    override fun clearNewAdded() {
        isNewAdded = false
    }

}
