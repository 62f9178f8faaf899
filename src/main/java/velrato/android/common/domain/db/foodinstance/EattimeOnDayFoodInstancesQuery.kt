/*
 * Finds the most recent eaten, undeleted food instance for one eat time within a day by filtering
 * on date, deleted, eattime and eaten, sorting by date descending and keeping only the first row.
 */
package velrato.android.common.domain.db.foodinstance

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.extensions.mapCursorWith

import kotlinx.coroutines.CoroutineScope

/**
 * Returns at most one row, the latest eaten, not deleted entry for one eat time on the day of the
 * timestamp.
 */
internal class EattimeOnDayFoodInstancesQuery(
    private val timestamp: Timestamp,
    private val eattime: Int,
    private val repository: FoodInstanceRepository
) : suspend (CoroutineScope) -> List<FoodInstance> {
    // Finds the latest food instance for the given eat time
    override suspend fun invoke(scope: CoroutineScope): List<FoodInstance> {
        // The upper bound is strict, so a row dated exactly at endOfDay is left out.
        // FindForDay keeps both ends.
        val databaseQuery = SharedHelpers.selectAllQuery()
            .from(FoodInstanceTable.TABLE_NAME)
            .where(FoodInstanceTable.COL_DATE).appendClause(
                "<",
                timestamp.endOfDay().toEpochSeconds().toInt().toString()
            )
            .addAndCondition(FoodInstanceTable.COL_DATE)
            .whereGreaterOrEqual(
                timestamp
                    .withTime(0, 0, 0)
                    .toEpochSeconds()
                    .toInt()
            )
            .addAndCondition(FoodInstanceTable.COL_DELETED).whereEquals(0)
            .addAndCondition(FoodInstanceTable.COL_EATTIME).whereEquals(eattime)
            .addAndCondition(FoodInstanceTable.COL_EATEN).whereEquals(1)
            .orderBy(FoodInstanceTable.COL_DATE + " DESC")
            .limit(1)
            .build()

        // With several eaten rows for that eat time, for example at 08:00 and 08:30, the
        // descending sort and limit leave only the 08:30 row.
        val databaseOperation = SelectDatabaseOperation(databaseQuery)
        val cursor = databaseOperation()
        // Running the operation returns a cursor, which mapCursorWith converts through the
        // repository mapper into a list of at most one instance.
        return cursor.mapCursorWith(repository.mapper)
    }
}
