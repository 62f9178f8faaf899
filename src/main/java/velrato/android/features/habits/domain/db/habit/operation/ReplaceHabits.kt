/*
 * Writes each habit with an SQL replace on the "habit" table, so a row that clashes on a unique
 * key is swapped for the new values instead of failing.
 */
package velrato.android.features.habits.domain.db.habit.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.features.habits.domain.db.habit.HabitMapper
import velrato.android.features.habits.domain.model.habit.Habit

class ReplaceHabits(val habits: List<Habit>) : AsyncDatabaseListTransaction<Habit>(habits) {
    override fun countItem(item: Habit): Int {
        val contentValues = HabitMapper.toContentValues(item)
        val rowId = database.replace("habit", null, contentValues)
        // Any row ID above zero counts this habit once, and otherwise it counts zero.
        return if (rowId > 0) {
            1
        } else {
            0
        }
    }
}
