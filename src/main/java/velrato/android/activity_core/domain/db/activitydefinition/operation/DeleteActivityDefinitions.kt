/*
 * Removes each given activity definition and its instruction rows. Both are matched by the
 * definition's remoteId, against actdefid and against the instruction table's definition-id
 * column.
 */
package velrato.android.activity_core.domain.db.activitydefinition.operation

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionTable
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation

class DeleteActivityDefinitions(activityDefinitions: List<ActivityDefinition>) : AsyncDatabaseListTransaction<Any>(activityDefinitions) {

    /**
     * The as cast throws ClassCastException for anything that is not an ActivityDefinition.
     */
    override fun countItem(entity: Any): Int {
        val activityDefinition = entity as ActivityDefinition
        val remoteId = activityDefinition.remoteId
        val actDefSelection = AsyncDatabaseOperation.buildEntityIdSelection(ActivityDefinitionTable.idColumn, remoteId)
        val actDefSelectionArgs = AsyncDatabaseOperation.toLongArgs(remoteId)
        val deleted = database.delete(ActivityDefinitionTable.tableName, actDefSelection, actDefSelectionArgs)

        // Instruction rows are deleted even when no definition row matched, so leftover
        // instructions for that id are removed too.
        val actDefInstructionsSelection = AsyncDatabaseOperation.buildEntityIdSelection(ActivityInstructionTable.activityDefinitionIdColumn, remoteId)
        val actDefInstructionSelectionArgs = AsyncDatabaseOperation.toLongArgs(remoteId)
        database.delete(ActivityInstructionTable.tableName, actDefInstructionsSelection, actDefInstructionSelectionArgs)

        // Only activitydef deletions count; removed instructions do not add to the result.
        return deleted
    }
}
