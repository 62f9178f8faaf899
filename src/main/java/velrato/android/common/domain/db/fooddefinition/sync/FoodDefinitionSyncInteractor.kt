/*
 * Gives the sync layer the local food definitions to delete remotely and the ones still to upload.
 * Each set is read with a built SQL query, ordered by timestamp_edit, and mapped from the cursor
 * into FoodDefinition objects.
 */
package velrato.android.common.domain.db.fooddefinition.sync

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.fooddefinition.FoodDefinitionMapper
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import javax.inject.Inject

internal class FoodDefinitionSyncInteractor @Inject constructor() : SyncableObjectInteractor<FoodDefinition>() {

    @Inject
    lateinit var mapper: FoodDefinitionMapper

    override suspend fun findDeleted(): List<FoodDefinition> {
        // Select dirty definitions with a url id, of type 1, that are marked as deleted
        val query = SqlQueryBuilder()
            .from("food_definition")
            .where("dirty")
            .whereEquals(1)
            .addAndCondition("url_id").whereNotNull()
            .addAndCondition("type").whereEquals(1)
            .addAndCondition("deleted").whereEquals(1)
            .orderBy("timestamp_edit")
            .build()
        // The cursor goes to the mapper, which builds the result list from its rows.
        val cursor = SelectDatabaseOperation(query).execute()
        return mapper.fromCursorToList(cursor)
    }

    override suspend fun findUnsynced(): List<FoodDefinition> {
        val query = SqlQueryBuilder()
            .from("food_definition")
            .where("id").whereIsNull()
            .appendClause("OR", "dirty").whereEquals(1)
            .orderBy("timestamp_edit")
            .build()
        val cursor = SelectDatabaseOperation(query).execute()
        return mapper.fromCursorToList(cursor)
    }

    /**
     * Reports no remote items as pending.
     */
    override suspend fun getPendingRemote(): List<FoodDefinition> = emptyList()

    override fun invalidateCache(clubId: Long, userId: Long?) {
        // Passes the club id and the food_definition table name to syncPrefs.invalidate; userId is
        // not used.
        VelratoAppBase.syncPrefs.invalidate(clubId, "food_definition")
    }

}
