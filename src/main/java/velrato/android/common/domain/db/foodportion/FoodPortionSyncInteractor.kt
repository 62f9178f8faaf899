/*
 * Gives the sync layer the food portions that must go to the server. These are portions never
 * uploaded and portions already uploaded but changed locally. Each query runs through a
 * SelectDatabaseOperation, and the injected mapper turns the cursor into FoodPortion objects.
 * Assigning a remote id needs no further local step here.
 */
package velrato.android.common.domain.db.foodportion

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.foodportion.FoodPortion
import velrato.android.common.domain.model.foodportion.FoodPortionMapper
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import javax.inject.Inject

class FoodPortionSyncInteractor @Inject constructor() : SyncableObjectInteractor<FoodPortion>() {

    @Inject
    lateinit var mapper: FoodPortionMapper

    override suspend fun findUnsynced(): List<FoodPortion> {
        val builder = SqlQueryBuilder()
        // A portion is unsynced when it has no remote portion_id yet and its food definition has a
        // url_id. With the LEFT JOIN, d.url_id is null for a portion with no matching definition,
        // so the WHERE drops such portions too.
        builder.appendRaw(
            "SELECT p.* FROM food_portion p LEFT JOIN food_definition d ON p.local_food_id = d._id WHERE p.portion_id IS NULL AND d.url_id IS NOT NULL"
        )

        val query = builder.build()
        val cursor = SelectDatabaseOperation(query).executeSuspend()

        return mapper.toFoodPortionList(cursor)
    }

    override suspend fun findUpdated(): List<FoodPortion> {
        // Builds the condition portion_id not null and dirty = 1, which selects portions the
        // server already knows that were edited since.
        val query = SqlQueryBuilder()
            .selectAllFrom(FoodPortionTable.tableName)
            .where(FoodPortionTable.idColumn)
            .whereNotNull()
            .addAndCondition(FoodPortionTable.dirtyColumn)
            .whereEquals(1)
            .build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()

        return mapper.toFoodPortionList(cursor)
    }

    override fun onRemoteIdUpdated(localId: Long, remoteId: Long?) {
        // nothing
    }
}
