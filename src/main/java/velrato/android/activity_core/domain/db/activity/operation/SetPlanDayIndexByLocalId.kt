/*
 * Moves one activity to another plan day by writing planDayIndex into the day id column of the row
 * that matches the activity's localId. countRows returns the number of rows changed.
 */
package velrato.android.activity_core.domain.db.activity.operation

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class SetPlanDayIndexByLocalId(val activity: Activity, val planDayIndex: Int) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        val values = ContentValues()
        // Only the day column is written. The dirty flag and the modified time are left as they
        // are.
        values.put(ActivityTable.dayIdColumn, planDayIndex)

        // The selection and its arguments are both built from localId, so they refer to the same
        // row.
        val whereClause = AsyncDatabaseOperation.buildEntityIdSelection(ActivityTable.idColumn, activity.localId)
        val whereArguments = AsyncDatabaseOperation.toLongArgs(activity.localId)

        return database.update(ActivityTable.tableName, values, whereClause, whereArguments)
    }
}
