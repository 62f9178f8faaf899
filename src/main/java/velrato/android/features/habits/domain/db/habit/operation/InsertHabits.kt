/*
 * Inserts each habit of the list as a new "habit" row, with its column values built by
 * HabitMapper.
 */
package velrato.android.features.habits.domain.db.habit.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.features.habits.domain.db.habit.HabitMapper
import velrato.android.features.habits.domain.model.habit.Habit

class InsertHabits(val habits: List<Habit>) : AsyncDatabaseListTransaction<Habit>(habits) {
    override fun countItem(item: Habit): Int {
        val contentValues = HabitMapper.toContentValues(item)
        val rowId = database.insert("habit", null, contentValues)
        // A row ID above zero counts as one inserted habit, and any other result counts as zero,
        // so each habit adds at most one.
        return if (rowId > 0) {
            1
        } else {
            0
        }
    }
}
