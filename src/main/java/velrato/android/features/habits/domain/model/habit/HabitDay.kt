/*
 * Holds one day of a habit's week and turns its done and planned sums into percentages of the
 * goal.
 */
package velrato.android.features.habits.domain.model.habit

import velrato.android.common.data.unit.Timestamp

/**
 * One day of a habit's week: what was done that day towards the habit's daily amount, and what
 * the day's activities add up to when the planned ones are done as well.
 */
class HabitDay(val date: Timestamp, val doneAmount: Float, val plannedAmount: Float, val goalAmount: Float) {
    /**
     * A goal of 0 never counts as completed, even when activity was done.
     */
    fun isCompleted(): Boolean = goalAmount > 0f && doneAmount >= goalAmount

    /** The share of the goal done, in percent (0 to 100). */
    val progress: Float
        get() = percentOfGoal(doneAmount)

    /** The share of the goal done once the planned activities are done too, in percent (0 to 100). */
    val committedProgress: Float
        get() = percentOfGoal(plannedAmount)

    /**
     * A zero goal gives 0 rather than dividing by zero. For example, 7500 of 10000 steps gives 75,
     * and 12000 is capped at 100.
     */
    private fun percentOfGoal(amount: Float): Float =
        if (goalAmount > 0f) (amount / goalAmount * 100f).coerceIn(0f, 100f) else 0f
}
