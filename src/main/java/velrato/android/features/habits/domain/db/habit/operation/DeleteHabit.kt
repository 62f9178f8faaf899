/*
 * Deletes one habit's row from the "habit" table by matching the _ID column against the habit's
 * databaseId. countRows returns the number of rows that delete removed.
 */
package velrato.android.features.habits.domain.db.habit.operation

import android.provider.BaseColumns
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.features.habits.domain.model.habit.Habit

class DeleteHabit(val habit: Habit) : AsyncDatabaseTransaction() {
    override fun countRows(): Int {
        val databaseId = habit.databaseId
        val whereClause = buildEntityIdSelection(BaseColumns._ID, databaseId)
        val whereArgs = databaseId.toLongArgs()
        return database.delete("habit", whereClause, whereArgs)
    }
}
