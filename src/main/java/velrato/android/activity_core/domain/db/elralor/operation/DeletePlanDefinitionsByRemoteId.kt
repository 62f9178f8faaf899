/*
 * Removes plan definitions by their remote plan id. For each definition, countItem deletes ElraLor
 * rows whose planIdColumn equals the remoteId, then deletes activity rows whose elraLorIdColumn
 * holds that id and whose timestamp is null.
 */
package velrato.android.activity_core.domain.db.elralor.operation

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.elralor.ElraLorTable
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation

class DeletePlanDefinitionsByRemoteId(planDefinitions: List<ElraLor>) : AsyncDatabaseListTransaction<ElraLor>(planDefinitions) {
    /**
     * A null remoteId throws NullPointerException before either delete runs.
     */
    override fun countItem(definition: ElraLor): Int {
        // Deleting the plan itself
        val remoteId = definition.remoteId!!
        val deleted = database.delete(
            ElraLorTable.tableName,
            AsyncDatabaseOperation.buildEntityIdSelection(ElraLorTable.planIdColumn, remoteId),
            AsyncDatabaseOperation.toLongArgs(remoteId)
        )

        // Deleting any unlogged activities that are assigned to this plan
        database.delete(
            ActivityTable.tableName,
            AsyncDatabaseOperation.buildEntityIdSelection(ActivityTable.elraLorIdColumn, remoteId) + " AND " +
                ActivityTable.timestampColumn + " IS NULL",
            AsyncDatabaseOperation.toLongArgs(remoteId)
        )
        // The result counts plan rows only, and it can exceed one if several rows share the
        // remoteId.
        return deleted
    }
}
