/*
 * Writes caller-built ContentValues into the activity row whose id column equals the activity's
 * localId.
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
class UpdateActivitiesByLocalId(activity: Activity, val values: ContentValues) : AsyncDatabaseListTransaction<Activity>(listOf(activity)) {

    override fun countItem(activity: Activity): Int {
        val whereClause = AsyncDatabaseOperation.buildEntityIdSelection(ActivityTable.idColumn, activity.localId)
        val whereArguments = AsyncDatabaseOperation.toLongArgs(activity.localId)
        // Only the columns the caller put into values change. The result is the number of rows
        // updated, which is 0 when no row matches.
        return database.update(ActivityTable.tableName, values, whereClause, whereArguments)
    }
}
