/*
 * Overwrites existing training_session rows with the fields of each given session, mapped through
 * TrainingSessionMapper and matched by guid. Rows are changed but never created, so sessions not
 * yet stored are left out.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.activity_core.trainingsessions.db.TrainingSessionMapper
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation

class UpdateTrainingSessions(val trainingSessions: List<TrainingSession>) : AsyncDatabaseListTransaction<TrainingSession>(trainingSessions) {

    override fun countItem(trainingSession: TrainingSession): Int {
        val contentValues = TrainingSessionMapper.toContentValues(trainingSession)
        // The WHERE clause matches on guid alone; if no row has this guid, nothing is written and
        // the count is 0.
        val count = database.update(
                "training_session",
                contentValues,
                AsyncDatabaseOperation.buildColumnSelection("guid", trainingSession.guid),
                AsyncDatabaseOperation.toStringArgs(trainingSession.guid))
        // Reduces any positive count to 1, so the result tells whether the session was updated
        // rather than how many rows changed.
        return if (count > 0) 1 else 0
    }
}
