/*
 * Runs SetRemoteDefinitionId for one food definition as one of two concurrent async children
 * started in the given scope, then collects their results with awaitAll. The list holds one Int
 * per child in start order, the first being what SetRemoteDefinitionId returns, and any child's
 * exception is rethrown from invoke.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.domain.db.fooddefinition.operation.SetRemoteDefinitionId
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * newRemoteId, newUuid and dirty are passed through unchanged as strings; the dirty value is not
 * interpreted here.
 */
internal class FoodDefinitionRemoteIdUpdate(
    private val foodDefinition: FoodDefinition,
    private val newRemoteId: String,
    private val newUuid: String,
    private val dirty: String,
    private val mapper: FoodDefinitionDataMapper
) : suspend (CoroutineScope) -> List<Int> {

    /**
     * Both children are started in the given scope and run concurrently. Their order does not
     * depend on which finishes first.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Int> {
        // awaitAll returns the results in list order. If any child fails, it throws instead of
        // returning a partial list.
        return listOf(
            scope.async {
                // The remote id, uuid and dirty value are applied to this definition in one
                // operation.
                SetRemoteDefinitionId(
                    foodDefinition,
                    newRemoteId,
                    newUuid,
                    dirty
                ).executeSuspend()
            },
            scope.async {
                // The food instance data mapper is never initialized, so this always fails.
                throw UninitializedPropertyAccessException(
                    "lateinit property foodInstanceDataMapper has not been initialized"
                )
            }
        ).awaitAll()
    }
}
