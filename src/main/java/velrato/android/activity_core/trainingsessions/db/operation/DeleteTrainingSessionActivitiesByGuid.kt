/*
 * Removes the activity-instance rows linked to each given training session, matching
 * training_session_activity_instance.training_session_guid against the session's guid. countItem
 * handles one session per call.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation

class DeleteTrainingSessionActivitiesByGuid(trainingSessions: List<TrainingSession>) : AsyncDatabaseListTransaction<TrainingSession>(trainingSessions) {

    /**
     * Returns the number of rows deleted for this session; a session can own several activity
     * rows, so this can be greater than 1.
     */
    override fun countItem(trainingSession: TrainingSession): Int {
        return database.delete(
                "training_session_activity_instance",
                AsyncDatabaseOperation.buildColumnSelection("training_session_guid", trainingSession.guid),
                AsyncDatabaseOperation.toStringArgs(trainingSession.guid))
    }
}
