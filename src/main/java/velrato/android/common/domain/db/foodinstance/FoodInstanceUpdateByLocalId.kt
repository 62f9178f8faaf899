/*
 * Overwrites a stored food instance with every field the mapper turns into content values. The row
 * is chosen by its local primary key (_id). Returns how many rows changed, which is 0 when no row
 * has that id.
 */
package velrato.android.common.domain.db.foodinstance

import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.foodinstance.operation.UpdateFoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstance
import kotlinx.coroutines.CoroutineScope

internal class FoodInstanceUpdateByLocalId(
    val mapper: FoodInstanceDataMapper,
    val instance: FoodInstance,
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        // Writes every mapped column, so any field left unset on the instance overwrites the
        // stored value.
        val contentValues = mapper.foodInstanceMapper.toContentValues(instance)
        return UpdateFoodInstance(
            contentValues,
            DataMapper.buildIdClause("_id", instance.localId),
            DataMapper.toSelectionArgs(instance.localId),
        ).executeSuspend()
    }
}
