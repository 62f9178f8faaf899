/*
 * Hard-deletes activity rows by remote id. countItem removes every row whose actinstid equals the
 * activity's remoteId and returns that count. The column is neither unique nor indexed in the
 * schema, so one call can remove several rows.
 */
package velrato.android.activity_core.domain.db.activity.operation

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation

class DeleteActivitiesByRemoteId(
    activities: ArrayList<Activity>
): AsyncDatabaseListTransaction<Activity>(activities) {

    override fun countItem(activity: Activity): Int {
        return database.delete(
            ActivityTable.tableName,
            AsyncDatabaseOperation.buildEntityIdSelection(
                ActivityTable.remoteIdColumn,
                activity.remoteId
            ),
            AsyncDatabaseOperation.toLongArgs(activity.remoteId)
        )
    }
}
