/*
 * Empties the session table as one transaction; link rows in the other table are left alone.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Removes every row of training_session, returning how many were removed.
 */
class DeleteAllTrainingSessions : AsyncDatabaseTransaction() {
    override fun countRows(): Int {
        // "1" matches every row, so the returned count is the size of the table before deletion.
        return database.delete("training_session", "1", null)
    }
}
