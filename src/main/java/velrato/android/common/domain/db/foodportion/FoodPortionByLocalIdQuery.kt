/*
 * Fetches one food portion by its local primary key as a suspend command. It builds a select-all
 * on the portion table, runs it with executeSuspend, and maps the cursor with the repository's
 * mapper.
 */
package velrato.android.common.domain.db.foodportion

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.foodportion.FoodPortion
import kotlinx.coroutines.CoroutineScope

/**
 * Looks up a single portion by its local primary key; a missing row leads to the mapper's nullable
 * result.
 */
internal class FoodPortionByLocalIdQuery(
    private val localPortionId: Long,
    private val repository: FoodPortionRepository
) : suspend (CoroutineScope) -> FoodPortion? {

    override suspend fun invoke(scope: CoroutineScope): FoodPortion? {
        val query = SqlQueryBuilder()
            .selectAllFrom(FoodPortionTable.tableName)
            .where(FoodPortionTable.primaryKeyColumn)
            .whereEquals(localPortionId)
            .build()

        // When no row has this key the mapped list is empty, and it is firstOrNull that turns that
        // into null.
        return repository.mapper.toFoodPortionList(SelectDatabaseOperation(query).executeSuspend()).firstOrNull()
    }
}
