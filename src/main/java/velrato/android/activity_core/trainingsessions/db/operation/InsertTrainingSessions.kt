/*
 * Inserts training sessions into training_session, turning each one into ContentValues with
 * TrainingSessionMapper. countItem reports 1 per stored row.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.activity_core.trainingsessions.db.TrainingSessionMapper
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class InsertTrainingSessions(val trainingSession: List<TrainingSession>) : AsyncDatabaseListTransaction<TrainingSession>(trainingSession) {

    override fun countItem(trainingSession: TrainingSession): Int {
        val contentValues = TrainingSessionMapper.toContentValues(trainingSession)
        val rowId = database.insert("training_session", null, contentValues)
        // insert returns -1 when the row is rejected, for example on a duplicate guid under its
        // UNIQUE constraint, so that case counts as 0.
        return if (rowId > 0) 1 else 0
    }
}
