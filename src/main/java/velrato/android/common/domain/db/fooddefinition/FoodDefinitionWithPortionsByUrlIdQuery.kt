/*
 * Finds the first food definition whose url_id equals the given string and attaches its portions,
 * looked up through the repository by the definition's local id.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import kotlinx.coroutines.CoroutineScope

internal class FoodDefinitionWithPortionsByUrlIdQuery(
    val repository: FoodDefinitionRepository,
    val urlId: String
) : suspend (CoroutineScope) -> FoodDefinition? {

    override suspend fun invoke(scope: CoroutineScope): FoodDefinition? {
        val builder = SqlQueryBuilder()
        builder.from("food_definition")
        builder.where("url_id")
        // The url id is matched exactly, as a string value for the url_id column named above.
        builder.whereEquals(urlId)
        // Without the limit every row sharing the url id would be mapped, and all but the first
        // then discarded.
        builder.limit(1)
        val query = builder.build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()
        val foodDefinitions = repository.mapper.fromCursorToList(cursor)

        // Only the first match is used, since url_id is not unique; no match returns null without
        // loading portions.
        val foodDefinition = foodDefinitions.firstOrNull() ?: return null
        // Portions are looked up by local id, so a row with a null local id throws here.
        foodDefinition.portions = FoodDefinitionRepository.findPortionsByLocalIdAsync(foodDefinition.localId!!, repository)

        return foodDefinition
    }
}
