/*
 * Overwrites stored food instances with all of the instance's mapped fields. It matches rows by
 * the server id in inst_id rather than the local _id, which is its only difference from
 * FoodInstanceUpdateByLocalId. Every row carrying that inst_id is updated and counted.
 */
package velrato.android.common.domain.db.foodinstance

import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.foodinstance.operation.UpdateFoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstance
import kotlinx.coroutines.CoroutineScope

internal class FoodInstanceUpdateByRemoteId(
    val mapper: FoodInstanceDataMapper,
    val instance: FoodInstance,
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        // Matches on inst_id, so an instance whose remote id is zero can match unsynced rows.
        val contentValues = mapper.foodInstanceMapper.toContentValues(instance)
        return UpdateFoodInstance(
            contentValues,
            DataMapper.buildIdClause(
                "inst_id",
                instance.remoteId,
            ),
            DataMapper.toSelectionArgs(instance.remoteId),
        ).executeSuspend()
    }
}
