/*
 * Supplies the sync layer with food_instance rows that need uploading or remote deletion, and
 * forwards local deletions to syncPrefs. findUnsynced selects rows that have no inst_id and are
 * not deleted, or are dirty, keeping only rows whose food_id is non-empty, ordered by
 * timestamp_edit. findDeleted selects rows marked deleted that carry a non-null, non-zero inst_id.
 * Both queries run through SelectDatabaseOperation, and the injected mapper turns the resulting
 * cursor into a list.
 */
package velrato.android.common.domain.db.foodinstance.sync

import android.database.Cursor
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FoodInstanceSyncInteractor @Inject constructor() : SyncableObjectInteractor<FoodInstance>() {

    @Inject
    lateinit var mapper: FoodInstanceMapper

    /**
     * Nothing is ever reported as pending for this type.
     */
    override suspend fun findPending(): List<FoodInstance> {
        return emptyList()
    }

    override suspend fun findUnsynced(): List<FoodInstance> {
        // A dirty row with a null or empty food_id is still skipped, because the food_id test is
        // ANDed with the rest.
        val query = SqlQueryBuilder().appendRaw(
            "SELECT * FROM food_instance WHERE ((inst_id is null and deleted=0) OR dirty = 1) AND (food_id != \"\"  AND food_id IS NOT NULL) ORDER BY timestamp_edit"
        ).build()

        val cursor: Cursor = SelectDatabaseOperation(query).executeSuspend()
        return mapper.fromCursorToList(cursor)
    }

    override suspend fun findDeleted(): List<FoodInstance> {
        val query = SqlQueryBuilder().selectAll()
            .from("food_instance")
            .where("inst_id")
            .whereNotNull()
            .addAndCondition("inst_id")
            .whereNotEquals(0)
            .addAndCondition("deleted")
            .whereEquals(1)
            .build()

        val cursor: Cursor = SelectDatabaseOperation(query).executeSuspend()
        return mapper.fromCursorToList(cursor)
    }

    /**
     * Only localId is used: remoteId is ignored, and localId is passed to markDeleted along with
     * the table name.
     */
    override fun deleteObject(localId: Long, remoteId: Long?) {
        VelratoAppBase.syncPrefs.markDeleted(localId, "food_instance")
    }
}
