/*
 * Removes plan definitions by their local row id. For each definition, countItem deletes the
 * matching ElraLor row, then deletes activity rows tied to that local id whose timestamp is null,
 * so logged activities are kept.
 */
package velrato.android.activity_core.domain.db.elralor.operation

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.elralor.ElraLorTable
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation

class DeletePlanDefinitionsByLocalId(planDefinitions: List<ElraLor>) : AsyncDatabaseListTransaction<ElraLor>(planDefinitions) {
    /**
     * Throws NullPointerException if the definition has no localId, before anything is deleted.
     */
    override fun countItem(definition: ElraLor): Int {
        // Delete the plan itself
        val localId = definition.localId!!
        val deleted = database.delete(
            ElraLorTable.tableName,
            AsyncDatabaseOperation.buildEntityIdSelection(ElraLorTable.idColumn, localId),
            AsyncDatabaseOperation.toLongArgs(localId)
        )

        // Delete any unlogged activities that are assigned to this plan
        database.delete(
            ActivityTable.tableName,
            AsyncDatabaseOperation.buildEntityIdSelection(ActivityTable.elraLorLocalIdColumn, localId) + " AND " +
                ActivityTable.timestampColumn + " IS NULL",
            AsyncDatabaseOperation.toLongArgs(localId)
        )
        // Only deleted plan rows are counted; activity deletions do not change the result.
        return deleted
    }
}
