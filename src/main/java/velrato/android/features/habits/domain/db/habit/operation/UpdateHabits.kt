/*
 * Updates each habit's existing "habit" row, found through its databaseId, with freshly mapped
 * values and the current time as its modification time.
 */
package velrato.android.features.habits.domain.db.habit.operation

import android.provider.BaseColumns
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.db.habit.HabitMapper
import velrato.android.features.habits.domain.model.habit.Habit

class UpdateHabits(val habits: ArrayList<Habit>) : AsyncDatabaseListTransaction<Habit>(habits) {
    override fun countItem(item: Habit): Int {
        val contentValues = HabitMapper.toContentValues(item)

        // This is put after mapping, so the current time replaces any "modified" value the mapper
        // already wrote.
        contentValues.put("modified", Timestamp.Factory.now().toMillis())

        val id = item.databaseId
        val whereClause = buildEntityIdSelection(BaseColumns._ID, id)
        val whereArgs = id.toLongArgs()
        val nrOfUpdatedRows = database.update("habit", contentValues, whereClause, whereArgs)
        // Several matched rows still count as one habit, and no matched row counts as zero.
        return if (nrOfUpdatedRows > 0) {
            1
        } else {
            0
        }
    }
}
