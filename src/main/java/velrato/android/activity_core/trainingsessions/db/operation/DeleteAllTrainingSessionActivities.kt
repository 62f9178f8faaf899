/*
 * Empties the session-to-activity link table as one database transaction.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Removes every row of training_session_activity_instance, returning how many were removed.
 */
class DeleteAllTrainingSessionActivities : AsyncDatabaseTransaction() {
    override fun countRows(): Int {
        // A where clause of "1" is true for every row, and delete returns the number of rows it
        // removed.
        return database.delete("training_session_activity_instance", "1", null)
    }
}
