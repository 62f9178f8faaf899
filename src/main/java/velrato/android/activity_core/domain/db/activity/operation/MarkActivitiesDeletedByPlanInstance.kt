/*
 * Soft-deletes activity rows in one transaction by setting both the deleted and dirty flags
 * instead of removing the rows.
 */
package velrato.android.activity_core.domain.db.activity.operation

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Marks the activities of a local plan instance planned up to endTime as deleted and dirty, so the
 * activity sync deletes them on the server. Returns the number of rows marked.
 */
class MarkActivitiesDeletedByPlanInstance(
    private val planInstanceLocalId: Long,
    private val endTime: Long
) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        val values = ContentValues()
        values.put(ActivityTable.deletedColumn, 1)
        values.put(ActivityTable.dirtyColumn, 1)
        // For instance 7 and endTime 1000, rows of instance 7 with a timestamp up to and including
        // 1000 are marked. Later rows and rows with a null timestamp are left untouched.
        return database.update(
            ActivityTable.tableName,
            values,
            "${ActivityTable.planInstanceLocalIdColumn} = ? AND ${ActivityTable.timestampColumn} <= ?",
            arrayOf(planInstanceLocalId.toString(), endTime.toString())
        )
    }
}
