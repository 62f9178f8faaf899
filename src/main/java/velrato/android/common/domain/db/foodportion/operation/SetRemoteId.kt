/*
 * Stores a remote id on the food_portion row that matches the portion's local id. The same update
 * also stamps the edit time in epoch seconds and sets dirty to 0, and it returns how many rows
 * changed.
 */
package velrato.android.common.domain.db.foodportion.operation

import android.content.ContentValues

import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.foodportion.FoodPortion

@Suppress("SqlDialectInspection", "SqlNoDataSourceInspection")
/*
* Operation that links the local entity to a remote entity.
*/
class SetRemoteId(val foodPortion: FoodPortion, val remoteId: Long) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        // A remoteId of zero or below writes nothing and returns 0; for example, remoteId 0 leaves
        // the row untouched.
        if (remoteId > 0) {
            val values = ContentValues().apply {
                put("portion_id", remoteId)
                put("timestamp_edit", Timestamp.Factory.now().toEpochSeconds())
                put("dirty", 0)
            }
            val selection = AsyncDatabaseOperation.buildEntityIdSelection("_id", foodPortion.localId)
            val selectionArgs = AsyncDatabaseOperation.toLongArgs(foodPortion.localId)

            return database.update("food_portion", values, selection, selectionArgs)
        }

        return 0
    }
}
