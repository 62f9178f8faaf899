/*
 * Transaction that empties the habit table through the database handle inherited from
 * AsyncDatabaseTransaction.
 */
package velrato.android.features.habits.domain.db.habit.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class DeleteAllHabits : AsyncDatabaseTransaction() {

    /**
     * A null where clause removes every stored habit and returns how many were deleted.
     */
    override fun countRows(): Int {
        return database.delete("habit", null, null)
    }
}
