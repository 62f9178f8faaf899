/*
 * Finds the food instance with the latest date that is marked eaten and not flagged deleted,
 * across all days. It builds one select on the food instance table, runs it through
 * SelectDatabaseOperation, and maps the resulting cursor with the repository's mapper.
 */
package velrato.android.common.domain.db.foodinstance

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.extensions.mapCursorWith

import kotlinx.coroutines.CoroutineScope

internal class LastTrackedFoodInstanceQuery(
    private val repository: FoodInstanceRepository
) : suspend (CoroutineScope) -> FoodInstance? {
    // Finds the latest food instance of all food logging days.
    override suspend fun invoke(scope: CoroutineScope): FoodInstance? {
        // Only eaten rows count. DESC with limit 1 returns the row with the greatest date, which
        // is the most recent tracked entry.
        val databaseQuery = SharedHelpers.selectAllQuery()
            .from(FoodInstanceTable.TABLE_NAME)
            .where(FoodInstanceTable.COL_EATEN).whereEquals(1)
            .addAndCondition(FoodInstanceTable.COL_DELETED).whereEquals(0)
            .orderBy(FoodInstanceTable.COL_DATE + " DESC")
            .limit(1)
            .build()

        val databaseOperation = SelectDatabaseOperation(databaseQuery)
        val cursor = databaseOperation()
        // The mapper turns every cursor row into a FoodInstance; because of limit 1, this list
        // holds at most one element.
        val foodinstances = cursor.mapCursorWith(repository.mapper)

        // Null when nothing has been marked eaten yet.
        return foodinstances.firstOrNull()
    }
}
