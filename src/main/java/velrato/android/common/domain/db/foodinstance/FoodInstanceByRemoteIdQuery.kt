/*
 * Fetches one undeleted food instance by the remote id column with the shared query builder, maps
 * the cursor through the repository's mapper and returns the first result or null.
 */
package velrato.android.common.domain.db.foodinstance

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.extensions.mapCursorWith

import kotlinx.coroutines.CoroutineScope

/**
 * Looks up one food instance by its remote id, skipping rows marked deleted.
 */
internal class FoodInstanceByRemoteIdQuery(
    private val remoteId: Long,
    private val repository: FoodInstanceRepository
) : suspend (CoroutineScope) -> FoodInstance? {

    /**
     * A row soft-deleted by FoodInstanceMarkAsDeleted keeps its remote id but fails the deleted =
     * 0 test, so it is not returned.
     */
    override suspend fun invoke(scope: CoroutineScope): FoodInstance? {
        // COL_REMOTE_ID is declared UNIQUE, so at most one row can match. A null remote id never
        // matches, because SQL equality with NULL is not true.
        val databaseQuery = SharedHelpers.selectAllQuery()
            .from(FoodInstanceTable.TABLE_NAME)
            .where(FoodInstanceTable.COL_REMOTE_ID).whereEquals(remoteId)
            .addAndCondition(FoodInstanceTable.COL_DELETED).whereEquals(0)
            .limit(1)
            .build()

        val databaseOperation = SelectDatabaseOperation(databaseQuery)
        // Calling the operation executes the query and yields the cursor that mapCursorWith
        // converts into a list.
        val cursor = databaseOperation()
        val foodinstances = cursor.mapCursorWith(repository.mapper)

        // Null when nothing matches, for example for an instance not yet given a remote id.
        return foodinstances.firstOrNull()
    }
}
