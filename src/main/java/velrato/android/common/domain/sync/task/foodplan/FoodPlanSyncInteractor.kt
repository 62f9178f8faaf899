/*
 * Finds the food plans that still need uploading and records when food plans were last synced. The
 * query runs on the IO dispatcher and selects rows whose id column is null or whose dirty column
 * equals 1, ordered by the edit timestamp. The resulting cursor is turned into FoodPlan objects by
 * the injected mapper. The last sync time is stored in the sync preferences under the food plan
 * table name.
 */
package velrato.android.common.domain.sync.task.foodplan

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.db.foodplan.FoodPlanTable
import velrato.android.common.domain.model.foodplan.FoodPlanMapper
import velrato.android.common.domain.model.foodplan.FoodPlan
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.extensions.mapCursorWith
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Syncing edited foodplans
 */
class FoodPlanSyncInteractor @Inject constructor() : SyncableObjectInteractor<FoodPlan>() {

    @Inject
    lateinit var mapper: FoodPlanMapper

    override suspend fun findUnsynced(): List<FoodPlan> =withContext(Dispatchers.IO){
        // For example, a plan created offline has a null id, so it matches, and an edited plan has
        // dirty = 1, so it matches. A synced, unedited plan matches neither condition.
        val sqlQueryBuilder = SqlQueryBuilder()
                .from(FoodPlanTable.tableName).where(FoodPlanTable.idColumnName)
                .whereIsNull()
                .appendClause("OR", FoodPlanTable.dirtyColumnName)
                .whereEquals(1)
                .orderBy(FoodPlanTable.timestampEditColumn)
        val query = sqlQueryBuilder.build()
        val foodPlanCursor = SelectDatabaseOperation(query).executeSuspend()
        return@withContext foodPlanCursor.mapCursorWith(mapper)
    }

    /**
     * Only the server timestamp is stored, so deviceTimeStamp has no effect here.
     */
    override fun setLastSyncTimestamp(serverTimestamp: Long, deviceTimeStamp: Long?) {
        VelratoAppBase.syncPrefs.setTimestamp(serverTimestamp, FoodPlanTable.tableName)
    }
}
