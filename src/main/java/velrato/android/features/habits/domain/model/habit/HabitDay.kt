package velrato.android.features.habits.domain.model.habit

import velrato.android.common.data.unit.Timestamp

/**
 * One day of a habit's week: what was done that day towards the habit's daily amount, and what
 * the day's activities add up to when the planned ones are done as well.
 */
class HabitDay(val date: Timestamp, val doneAmount: Float, val plannedAmount: Float, val goalAmount: Float) {
    fun isCompleted(): Boolean = goalAmount > 0f && doneAmount >= goalAmount
}
