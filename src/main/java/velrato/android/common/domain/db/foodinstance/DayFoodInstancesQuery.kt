/*
 * Selects the food instances dated within one calendar day by bounding the date column between the
 * day's midnight and endOfDay in epoch seconds, with both bounds inclusive.
 */
package velrato.android.common.domain.db.foodinstance

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.extensions.mapCursorWith

import kotlinx.coroutines.CoroutineScope

/**
 * Returns every food instance on the timestamp's day that is not marked deleted, whatever its
 * eaten flag.
 */
internal class DayFoodInstancesQuery(
    private val timestamp: Timestamp,
    private val repository: FoodInstanceRepository
) : suspend (CoroutineScope) -> List<FoodInstance> {

    override suspend fun invoke(scope: CoroutineScope): List<FoodInstance> {
        // The ORDER BY puts rows that have an inst_id before rows without one, then sorts by
        // remote id; for example A (inst_id 7, remote 30), B (inst_id null, remote 10) and C
        // (inst_id 2, remote 20) come back as C, A, B.
        val databaseQuery = SharedHelpers.selectAllQuery()
            .from(FoodInstanceTable.TABLE_NAME)
            .where(FoodInstanceTable.COL_DATE).whereLessOrEqual(timestamp.endOfDay().toEpochSeconds().toInt())
            .addAndCondition(FoodInstanceTable.COL_DATE)
            .whereGreaterOrEqual(timestamp.withTime(0, 0, 0).toEpochSeconds().toInt())
            .addAndCondition(FoodInstanceTable.COL_DELETED).whereEquals(0)
            .orderBy("CASE WHEN inst_id IS NULL THEN 1 else 0 END ASC, " + FoodInstanceTable.COL_REMOTE_ID + " ASC")
            .build()

        val databaseOperation = SelectDatabaseOperation(databaseQuery)
        // Invoking the operation runs the query and returns the cursor, which mapCursorWith turns
        // into instances with the repository mapper.
        val cursor = databaseOperation()
        return cursor.mapCursorWith(repository.mapper)
    }
}
