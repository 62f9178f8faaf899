/*
 * Deletes activity rows that have a non-null timestamp inside an AsyncDatabaseTransaction,
 * optionally limited to one user.
 */
package velrato.android.activity_core.domain.db.activity.operation

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Removes the activities planned on a day (those with a timestamp), of one user or, for a null
 * user id, of everyone; the activities of plan definitions stay. Returns the number removed.
 */
class DeleteAllPlannedActivities(private val userId: Long?) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        return if (userId == null) {
            // With a null user id, the timestamp test is the only condition, so rows of every user
            // are removed.
            database.delete(ActivityTable.tableName, "${ActivityTable.timestampColumn} IS NOT NULL", null)
        } else {
            // The user id is bound as an argument in decimal form, so user 42 is passed as "42".
            database.delete(
                ActivityTable.tableName,
                "${ActivityTable.timestampColumn} IS NOT NULL AND ${ActivityTable.userIdColumn} = ?",
                arrayOf(userId.toString())
            )
        }
    }
}
