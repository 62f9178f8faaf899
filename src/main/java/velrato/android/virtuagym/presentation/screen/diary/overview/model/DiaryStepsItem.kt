package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.common.data.unit.Timestamp

/**
 * Steps item for one day; it counts as done when the step total reaches the goal.
 */
data class DiaryStepsItem(
    override val timestamp: Timestamp,
    val steps: Int,
    val externalOrigin: ExternalOrigin?,
    val stepsGoal: Int,
    private var isFullGrid: Boolean = true,
    private var isNewAdded: Boolean = false,
) : DiaryDayItem,
    DoableDiaryItem {

    /**
     * Computed once at construction; with a goal of 0 it is always true, e.g. 500 steps against
     * goal 0.
     */
    private val goalReached: Boolean = steps >= stepsGoal

    /**
     * Always 0, so uniqueId does not tell steps items apart.
     */
    override val uniqueId: Long
        get() = 0L

    override fun setFullGrid(fullGrid: Boolean) {
        isFullGrid = fullGrid
    }

    override fun isFullGrid(): Boolean {
        return isFullGrid
    }

    override fun viewType(): Int {
        return DiaryViewType.STEPS
    }

    override fun isDone(): Boolean {
        return goalReached
    }

    override fun clearNewAdded() {
        isNewAdded = false
    }

    override fun isNewAdded(): Boolean {
        return isNewAdded
    }
}
