/*
 * Links a food portion to its server id in two suspend steps that run one after the other. First
 * the portion row itself is updated. Then every food instance that points to the portion by its
 * local id gets the remote id in its portion_id column.
 */
package velrato.android.common.domain.db.foodportion

import android.content.ContentValues
import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.foodinstance.FoodInstanceDataMapper
import velrato.android.common.domain.db.foodinstance.operation.UpdateFoodInstance
import velrato.android.common.domain.db.foodportion.operation.SetRemoteId
import velrato.android.common.domain.model.foodportion.FoodPortion
import javax.inject.Inject

class FoodPortionDataMapper @Inject constructor() : DataMapper() {

    @Inject lateinit var foodInstanceDataMapper: FoodInstanceDataMapper

    suspend fun setRemoteId(foodPortion: FoodPortion, remoteId: Long) {
        // This must finish before the food instances below are pointed at the same remote id.
        SetRemoteId(foodPortion, remoteId).executeSuspend()

        // points the food instances that use this portion to its remote id
        with(foodInstanceDataMapper) {
            val foodInstanceContentValues = ContentValues()
            foodInstanceContentValues.put("portion_id", remoteId)
            // Instances are matched by local_portion_id, which is still valid here, so the update
            // reaches them whatever their current portion_id is.
            UpdateFoodInstance(foodInstanceContentValues,
                buildIdClause("local_portion_id", foodPortion.localId),
                toSelectionArgs(foodPortion.localId)
            ).executeSuspend()
        }
    }
}
