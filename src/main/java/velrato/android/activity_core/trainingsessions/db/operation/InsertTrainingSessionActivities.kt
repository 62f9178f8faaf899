/*
 * Inserts training session activities into training_session_activity_instance, turning each one
 * into ContentValues with TrainingSessionActivityMapper. countItem handles one activity and
 * reports 1 for a stored row or 0 otherwise.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.activity_core.trainingsessions.db.TrainingSessionActivityMapper
import velrato.android.activity_core.trainingsessions.model.TrainingSessionActivity
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class InsertTrainingSessionActivities(trainingSessionActivity: ArrayList<TrainingSessionActivity>) : AsyncDatabaseListTransaction<TrainingSessionActivity>(trainingSessionActivity) {

    /**
     * Exposes the constructor list as a read-only List property.
     */
    val trainingSessionActivity: List<TrainingSessionActivity> = trainingSessionActivity

    override fun countItem(trainingSessionActivity: TrainingSessionActivity): Int {
        val contentValues = TrainingSessionActivityMapper.toContentValues(trainingSessionActivity)
        val rowId = database.insert("training_session_activity_instance", null, contentValues)
        // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise, so a failed
        // insert counts as 0.
        return if (rowId > 0) 1 else 0
    }
}
