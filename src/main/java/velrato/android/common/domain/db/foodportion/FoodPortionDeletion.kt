/*
 * Wraps DeleteFoodPortion as a suspend (CoroutineScope) command, so a portion deletion can be
 * handed to withContext like the portion queries and yields the deleted row count.
 */
package velrato.android.common.domain.db.foodportion

import velrato.android.common.domain.db.foodportion.operation.DeleteFoodPortion
import velrato.android.common.domain.model.foodportion.FoodPortion
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the given portion when invoked and returns the row count from the delete.
 */
internal class FoodPortionDeletion(
    private val foodPortion: FoodPortion
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int = DeleteFoodPortion(foodPortion).executeSuspend()
}
