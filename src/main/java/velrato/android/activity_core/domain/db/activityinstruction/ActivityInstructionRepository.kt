package velrato.android.activity_core.domain.db.activityinstruction

import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.extensions.mapCursorWith

import javax.inject.Inject

import rx.Single

/**
 * Reads instruction rows by activity definition id. It offers an Rx variant and suspend variants,
 * and all of them map rows through ActivityInstructionMapper.
 */
class ActivityInstructionRepository @Inject constructor() {

    companion object {
        /**
         * Find all instructions for the given activity definition and map the result as a [List] of [ActivityInstruction]
         *
         * @param activityDefinitionId the ID to check instructions against
         */
        fun findByActivityDefinition(activityDefinitionId: Long): Single<List<ActivityInstruction>> {
            // Selects every instruction row whose actdefid equals the given id. The Single emits
            // an empty list when none match.
            val query = SqlQueryBuilder()
                .from(ActivityInstructionTable.tableName)
                .where(ActivityInstructionTable.activityDefinitionIdColumn)
                .whereEquals(activityDefinitionId)
                .build()

            val operation = SelectDatabaseOperation(query)

            // The cursor is mapped to entities only when the Single emits, not when this method is
            // called.
            return operation.toSingle().map(MapCursorToEntitiesFunction(ActivityInstructionMapper))
        }
    }

    /**
     * Find all instructions for the given activity definition and map the result as a [List] of [ActivityInstruction]
     *
     * @param activityDefinitionId the ID to check instructions against
     */
    suspend fun findByActivityDefinitionAsync(activityDefinitionId: Long): List<ActivityInstruction> {
        val query = SqlQueryBuilder()
            .from(ActivityInstructionTable.tableName)
            .where(ActivityInstructionTable.activityDefinitionIdColumn)
            .whereEquals(activityDefinitionId)
            .build()

        val operation = SelectDatabaseOperation(query)
        // Suspends until the select completes, then maps the resulting cursor on return.
        val cursor = operation.executeSuspend()

        return cursor.mapCursorWith(ActivityInstructionMapper)
    }

    /**
     * Find all instructions for the given activity definitions and map the result as a [List] of [ActivityInstruction]
     *
     * @param activityDefinitionIds the IDs to check instructions against
     */
    suspend fun findByActivityDefinitionsAsync(activityDefinitionIds: List<Long>): List<ActivityInstruction> {
        // Matches any of the given ids in a single query. Rows from different definitions come
        // back mixed, so callers have to group them by activityDefinitionId themselves.
        val query = SqlQueryBuilder()
            .from(ActivityInstructionTable.tableName)
            .where(ActivityInstructionTable.activityDefinitionIdColumn)
            .whereInIds(activityDefinitionIds)
            .build()

        val operation = SelectDatabaseOperation(query)
        val cursor = operation.executeSuspend()

        return cursor.mapCursorWith(ActivityInstructionMapper)
    }
}
