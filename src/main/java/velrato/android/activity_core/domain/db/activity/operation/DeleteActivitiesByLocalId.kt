/*
 * Hard-deletes activity rows by local id. countItem takes one activity, deletes the row whose _id
 * equals its localId, and returns the number removed, which is 0 or 1 because _id is the primary
 * key. The row is removed, not flagged as deleted.
 */
package velrato.android.activity_core.domain.db.activity.operation

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation

class DeleteActivitiesByLocalId(
    activities: List<Activity>
): AsyncDatabaseListTransaction<Activity>(activities) {

    override fun countItem(activity: Activity): Int {
        val activityLocalId = activity.localId
        return database.delete(
            ActivityTable.tableName,
            AsyncDatabaseOperation.buildEntityIdSelection(
                ActivityTable.idColumn,
                activityLocalId
            ),
            AsyncDatabaseOperation.toLongArgs(activityLocalId)
        )
    }
}
