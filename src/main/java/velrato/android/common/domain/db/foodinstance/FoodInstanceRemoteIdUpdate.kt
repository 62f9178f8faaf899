/*
 * Writes the server id a food instance got back into its local row and clears its dirty flag, as
 * one suspend call that returns the count of updated rows. The row is chosen by the instance's
 * local id, and UpdateFoodInstance runs the update on the food instance table.
 */
package velrato.android.common.domain.db.foodinstance

import android.content.ContentValues
import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.foodinstance.operation.UpdateFoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.logging.Logger
import kotlinx.coroutines.CoroutineScope

internal class FoodInstanceRemoteIdUpdate(
    val remoteId: Long,
    val instance: FoodInstance,
    val mapper: FoodInstanceDataMapper,
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        // A non-positive id is only reported; the update still runs with it.
        if (remoteId <= 0) {
            Logger.recordException(Throwable("Invalid food instance remote id : $remoteId"))
        }
        val contentValues = ContentValues()
        // FoodInstanceUpdateByRemoteId matches on inst_id, so a later update by remote id can find
        // this row only after this step has stored it.
        contentValues.put("inst_id", remoteId)
        // Clearing dirty marks the row as synced, so it is not sent again.
        contentValues.put("dirty", 0)
        // Returns the number of rows updated, zero if the local id no longer exists.
        return UpdateFoodInstance(
            contentValues,
            DataMapper.buildIdClause("_id", instance.localId),
            DataMapper.toSelectionArgs(instance.localId),
        ).executeSuspend()
    }
}
