/*
 * Hard-deletes the rows of one plan instance that are not marked done. It matches rows by remote
 * plan instance id or by local id, joined with OR, and returns the number removed.
 */
package velrato.android.activity_core.domain.db.activity.operation

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class DeleteUndoneActivitiesByPlanInstance(
    private val planInstance: PlanInstance
) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        val selectionArgs = arrayListOf<String?>()
        val selectionClauses = arrayListOf<String>()

        // A remote id that is null, 0 or below adds no clause. Clauses and arguments are appended
        // together, so the n-th "?" gets the n-th argument.
        planInstance.remoteId
            ?.let { remoteId -> if (remoteId > 0) remoteId else null }
            ?.let { remoteId ->
                selectionClauses.add(ActivityTable.planInstanceIdColumn)
                selectionArgs.add(remoteId.toString())
            }

        planInstance.localId
            ?.let { localId -> if (localId > 0) localId else null }
            .let { localId ->
                selectionClauses.add(ActivityTable.planInstanceLocalIdColumn)
                selectionArgs.add(localId.toString())
            }

        if (selectionClauses.isNotEmpty()) {
            // With both ids set, for example remote 12 and local 3, this reads "done != 1 AND
            // (planinstid = ? OR planinst_local_id = ?)" bound to "12" and "3". A row whose done
            // is null is not deleted, because null != 1 is not true in SQL.
            val selection = "${ActivityTable.doneColumn} != 1 AND (${selectionClauses.joinToString(" OR ") { "$it = ?" }})"

            return database.delete(
                ActivityTable.tableName,
                selection,
                selectionArgs.toTypedArray()
            )
        }

        return 0
    }
}
