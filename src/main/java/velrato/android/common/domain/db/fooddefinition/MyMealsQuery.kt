/*
 * Builds one SELECT over food_definition from four ANDed conditions and maps every matching row
 * through the repository's mapper.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import kotlinx.coroutines.CoroutineScope

/**
 * Lists the meals owned by one user: type 1, not deleted and never reported.
 */
internal class MyMealsQuery(
    val userId: Int,
    val repository: FoodDefinitionRepository
) : suspend (CoroutineScope) -> List<FoodDefinition> {

    override suspend fun invoke(scope: CoroutineScope): List<FoodDefinition> {
        val builder = SqlQueryBuilder()
        builder.from("food_definition")
        builder.where("user_id_owner")
        builder.whereEquals(userId)
        // Each addAndCondition names the next column and the call after it supplies the test, so
        // the calls must stay in pairs.
        builder.addAndCondition("type")
        builder.whereEquals(1)
        // Rows whose deleted column is null do not equal 0, so they are excluded too.
        builder.addAndCondition("deleted")
        builder.whereEquals(0)
        // Any reported value, even 0, excludes the row; only a null value passes.
        builder.addAndCondition("reported")
        builder.whereIsNull()
        val query = builder.build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()
        // No ORDER BY is set, so the list keeps the row order SQLite returns.
        return repository.mapper.fromCursorToList(cursor)
    }
}
