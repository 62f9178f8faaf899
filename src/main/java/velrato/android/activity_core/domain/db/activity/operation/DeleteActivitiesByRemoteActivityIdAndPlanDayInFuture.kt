/*
 * Soft-deletes planned activities from a date onward. It sets deleted and dirty to 1 and modified
 * to the current time on rows of the given remote plan instance and day whose activity definition
 * id is in remoteActivityIds. It returns how many rows were updated.
 */
package velrato.android.activity_core.domain.db.activity.operation

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.data.unit.Timestamp

class DeleteActivitiesByRemoteActivityIdAndPlanDayInFuture(
    val remoteActivityIds: List<Long>,
    val dayId: Int,
    val planInstanceRemoteId: Long,
    val elraLorRemoteId: Long,
    val fromDate: Timestamp
) : AsyncDatabaseTransaction() {

    /**
     * The ids are written into the IN list as text, so [4, 7] gives "IN (4,7)", while the other
     * three values are bound. Rows with a null timestamp never satisfy ">= ?". The "deleted = 0"
     * condition keeps rows that are already deleted from being touched or counted again.
     */
    override fun countRows(): Int {
        val values = ContentValues()
        values.put(ActivityTable.deletedColumn, 1)
        values.put(ActivityTable.dirtyColumn, 1)
        values.put(ActivityTable.modifiedColumn, System.currentTimeMillis())

        val clause = buildString {
            append(ActivityTable.timestampColumn).append(" >= ? AND ")
            append(ActivityTable.planInstanceIdColumn).append(" = ? AND ")
            append(ActivityTable.dayIdColumn).append(" = ? AND ")
            append(ActivityTable.activityDefinitionIdColumn).append(" IN (").append(remoteActivityIds.joinToString(",")).append(")")
            append(" AND ").append(ActivityTable.deletedColumn).append(" = 0")
        }
        // Arguments must follow placeholder order: start of day, remote plan instance id, day id.
        // The start is fromDate at 00:00:00, so activities earlier on that same day are included.
        val args = arrayOf(
            fromDate.withTime(0, 0, 0).toMillis().toString(),
            planInstanceRemoteId.toString(),
            dayId.toString(),
        )
        return database.update(
            ActivityTable.tableName,
            values,
            clause,
            args
        )
    }
}
