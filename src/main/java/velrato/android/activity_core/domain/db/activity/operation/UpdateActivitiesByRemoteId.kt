/*
 * Writes caller-built ContentValues into the activity row whose remote id column matches the
 * activity's remoteId.
 */
package velrato.android.activity_core.domain.db.activity.operation

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation

/**
 * The base class is given a one-element list, so countItem runs for this activity only.
 */
class UpdateActivitiesByRemoteId(activity: Activity, val values: ContentValues) : AsyncDatabaseListTransaction<Activity>(listOf(activity)) {

    override fun countItem(activity: Activity): Int {
        val whereClause = AsyncDatabaseOperation.buildEntityIdSelection(ActivityTable.remoteIdColumn, activity.remoteId)
        val whereArguments = AsyncDatabaseOperation.toLongArgs(activity.remoteId)
        // Only rows that already store this remoteId change, and the result is how many rows did.
        return database.update(ActivityTable.tableName, values, whereClause, whereArguments)
    }
}
