/*
 * Deletes the training_session row whose guid matches the given session, as an async database
 * transaction whose result is the number of rows removed.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class DeleteTrainingSession(val trainingSession: TrainingSession) : AsyncDatabaseTransaction() {

    /**
     * Returns SQLiteDatabase.delete's row count, which is 0 when no row has this guid.
     */
    override fun countRows(): Int {
        return database.delete(
                "training_session",
                AsyncDatabaseOperation.buildColumnSelection("guid", trainingSession.guid),
                AsyncDatabaseOperation.toStringArgs(trainingSession.guid)
        )
    }
}
