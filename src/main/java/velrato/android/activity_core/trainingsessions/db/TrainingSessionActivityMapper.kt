/*
 * Holds no state; its one function turns a single link into ContentValues for an insert.
 */
package velrato.android.activity_core.trainingsessions.db

import android.content.ContentValues
import velrato.android.activity_core.trainingsessions.model.TrainingSessionActivity

/**
 * Writes the link between a training session and one of its activity instances as a row of
 * training_session_activity_instance.
 */
object TrainingSessionActivityMapper {

    fun toContentValues(trainingSessionActivity: TrainingSessionActivity): ContentValues {
        val values = ContentValues()
        // The keys must match the column names created in TrainingSessionActivityTable, whose two
        // id columns allow null.
        values.put("training_session_guid", trainingSessionActivity.guid)
        values.put("local_id", trainingSessionActivity.activityInstanceLocalId)
        values.put("remote_id", trainingSessionActivity.activityInstanceRemoteId)
        return values
    }
}
