/*
 * Deletes one food instance, choosing between a soft delete through UpdateFoodInstance and a row
 * delete through DeleteFoodInstancesByLocalId according to whether the instance has a remote id.
 */
package velrato.android.common.domain.db.foodinstance

import android.content.ContentValues
import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.foodinstance.operation.DeleteFoodInstancesByLocalId
import velrato.android.common.domain.db.foodinstance.operation.UpdateFoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstance
import kotlinx.coroutines.CoroutineScope

internal class FoodInstanceMarkAsDeleted(
    val mapper: FoodInstanceDataMapper,
    val instance: FoodInstance,
) : suspend (CoroutineScope) -> Unit {

    // Instances known remotely are flagged as deleted; local-only ones are removed outright.
    override suspend fun invoke(scope: CoroutineScope) {
        // A remote id of zero means the row was never synced, so there is nothing remote to tell
        // about a delete.
        if (instance.remoteId != 0L) {
            val cvars = ContentValues()
            // Soft delete keeps the row so the deletion can still be pushed to the server.
            cvars.put("deleted", 1)
            // The edit time is stored in whole seconds; for example 12,345 ms becomes 12 s because
            // the integer division truncates.
            cvars.put(
                "timestamp_edit",
                System.currentTimeMillis() / 1000L,
            )
            // The where clause targets _id with the local id as its argument, so only this
            // instance's row is flagged.
            UpdateFoodInstance(
                cvars,
                DataMapper.buildIdClause("_id", instance.localId),
                DataMapper.toSelectionArgs(instance.localId),
            ).executeSuspend()
        } else {
            // Hard delete, since a local-only row has no server copy to reconcile.
            DeleteFoodInstancesByLocalId(listOf<FoodInstance>(instance)).executeSuspend()
        }
    }
}
