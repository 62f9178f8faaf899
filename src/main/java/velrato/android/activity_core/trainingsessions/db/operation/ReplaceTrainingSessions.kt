/*
 * Writes training sessions into training_session with insert-or-replace semantics, mapping each
 * one through TrainingSessionMapper. countItem reports 1 for each row written.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.activity_core.trainingsessions.db.TrainingSessionMapper
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class ReplaceTrainingSessions(val trainingSessions: List<TrainingSession>) : AsyncDatabaseListTransaction<TrainingSession>(trainingSessions) {

    override fun countItem(trainingSession: TrainingSession): Int {
        val contentValues = TrainingSessionMapper.toContentValues(trainingSession)
        // On a conflict with the UNIQUE guid, SQLite deletes the existing row and inserts the new
        // one; sessions with no existing row are simply inserted.
        val rowId = database.replace("training_session", null, contentValues)
        return if (rowId > 0) 1 else 0
    }
}
