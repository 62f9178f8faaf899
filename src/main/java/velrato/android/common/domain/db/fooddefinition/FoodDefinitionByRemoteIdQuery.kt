/*
 * Finds a food definition whose id column equals a remote id string, building the SELECT with
 * SqlQueryBuilder and mapping the cursor through the repository's mapper.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import kotlinx.coroutines.CoroutineScope

internal class FoodDefinitionByRemoteIdQuery(
    val repository: FoodDefinitionRepository,
    val remoteId: String
) : suspend (CoroutineScope) -> FoodDefinition? {

    override suspend fun invoke(scope: CoroutineScope): FoodDefinition? {
        val builder = SqlQueryBuilder()
        builder.from("food_definition")
        builder.where("id")
        // whereEquals supplies the value for the column named by the where call just before it.
        builder.whereEquals(remoteId)
        // Caps the result at one row even if several rows share the id.
        builder.limit(1)
        val query = builder.build()

        // The cursor is handed to the mapper; limit 1 means at most one definition comes back.
        val cursor = SelectDatabaseOperation(query).executeSuspend()
        val mappedData = repository.mapper.fromCursorToList(cursor)

        // The remote id column is unique, so an absent row gives null rather than an error.
        return mappedData.firstOrNull()
    }
}
