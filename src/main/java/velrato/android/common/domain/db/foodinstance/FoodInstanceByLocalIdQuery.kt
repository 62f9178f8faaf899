/*
 * Fetches one food instance by its _id column, excluding rows flagged deleted, and maps the cursor
 * through the repository's mapper, returning the first instance or null.
 */
package velrato.android.common.domain.db.foodinstance

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.extensions.mapCursorWith

import kotlinx.coroutines.CoroutineScope

/**
 * Looks up one food instance by its local row id, skipping rows marked deleted.
 */
internal class FoodInstanceByLocalIdQuery(
    private val localId: Long,
    private val repository: FoodInstanceRepository
) : suspend (CoroutineScope) -> FoodInstance? {

    /**
     * The deleted filter hides a soft-deleted row, such as one flagged by
     * FoodInstanceMarkAsDeleted, even though it is still stored.
     */
    override suspend fun invoke(scope: CoroutineScope): FoodInstance? {
        // The limit of 1 is safe because _id is the row id, so at most one row can match.
        val databaseQuery = SharedHelpers.selectAllQuery()
            .from(FoodInstanceTable.TABLE_NAME)
            .where("_id").whereEquals(localId)
            .addAndCondition(FoodInstanceTable.COL_DELETED).whereEquals(0)
            .limit(1)
            .build()

        val databaseOperation = SelectDatabaseOperation(databaseQuery)
        // Running the operation returns a cursor, which mapCursorWith converts into a list of
        // instances.
        val cursor = databaseOperation()
        val foodInstances = cursor.mapCursorWith(repository.mapper)

        // Null when no row has this id or the only match is marked deleted.
        return foodInstances.firstOrNull()
    }
}
