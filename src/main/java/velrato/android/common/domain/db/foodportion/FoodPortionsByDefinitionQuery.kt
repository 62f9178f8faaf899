/*
 * Loads all portions of one food definition, matched by the definition's local id in the portion
 * table. It is a suspend command that FoodPortionRepository runs on the IO dispatcher.
 */
package velrato.android.common.domain.db.foodportion

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.foodportion.FoodPortion
import kotlinx.coroutines.CoroutineScope

/**
 * Loads every portion that belongs to one local food definition id; no match gives whatever the
 * mapper builds from an empty cursor.
 */
internal class FoodPortionsByDefinitionQuery(
    private val localFoodDefinitionId: Long,
    private val repository: FoodPortionRepository
) : suspend (CoroutineScope) -> List<FoodPortion> {

    override suspend fun invoke(scope: CoroutineScope): List<FoodPortion> {
        val query = SqlQueryBuilder()
            .selectAllFrom(FoodPortionTable.tableName)
            .where(FoodPortionTable.foodDefinitionIdColumn)
            .whereEquals(localFoodDefinitionId)
            .build()

        // The cursor is passed straight to the mapper.
        val cursor = SelectDatabaseOperation(query).executeSuspend()

        // Unlike FoodPortionByLocalIdQuery, this returns the whole mapped list, so a definition
        // with three stored portions gives a list of three.
        return repository.mapper.toFoodPortionList(cursor)
    }
}
