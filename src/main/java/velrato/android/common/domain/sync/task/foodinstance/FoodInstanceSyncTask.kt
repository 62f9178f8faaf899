/*
 * Syncs food instances with a remote source through the SyncTask framework, handing it the
 * injected FoodInstanceSyncInteractor and declaring batch mode. Downloaded records are split by
 * their deleted flag. On later syncs, deleted ones are removed by remote id and the rest are
 * inserted or updated, with both database operations running concurrently. The first-sync path
 * keeps only non-deleted records.
 */
package velrato.android.common.domain.sync.task.foodinstance

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.db.foodinstance.FoodInstanceDataMapper
import velrato.android.common.domain.db.foodinstance.operation.DeleteFoodInstancesByRemoteId
import velrato.android.common.domain.db.foodinstance.operation.InsertOrUpdateFoodInstances
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.domain.db.foodinstance.sync.FoodInstanceSyncInteractor
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class FoodInstanceSyncTask @Inject constructor() : SyncTask<FoodInstance>() {

    /**
     * Both lateinit fields are set by field injection, not by the constructor, so reading them
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var foodInstanceDataMapper: FoodInstanceDataMapper

    @Inject
    lateinit var syncInteractor: FoodInstanceSyncInteractor

    override fun getInteractor(): SyncableObjectInteractor<FoodInstance> = syncInteractor

    override fun isBatchSync(): Boolean {
        return true
    }

    override suspend fun sendRequestForUnsyncedObject(instance: FoodInstance) {
        val apiResponse: ApiResponse = TODO()
    }

    override suspend fun sendRequestForDeletedObject(instance: FoodInstance) {
        val apiResponse: ApiResponse = TODO()
    }

    override suspend fun loadPage(page: Int) {
        syncInteractor
    }

    suspend fun downloadFoodInstancesForFirstSync() {
        foodInstanceDataMapper
        val timestamp = Timestamp.Factory.now()
        val inserts = mutableListOf<FoodInstance>()
        for (foodInstance in TODO() as List<FoodInstance>) {
            // Deleted records are dropped here instead of being collected for deletion as in
            // downloadFoodInstances.
            if (!foodInstance.deleted) {
                inserts.add(foodInstance)
            }
        }
    }

    suspend fun downloadFoodInstances() {
        val updatesAndInserts: List<FoodInstance> = TODO()
        val timestamp = Timestamp.Factory.now()
        // runBlocking blocks the calling thread inside this suspend function until both async
        // children finish.
        runBlocking {
            val deletions = mutableListOf<FoodInstance>()
            val inserts = mutableListOf<FoodInstance>()
            // Each record goes to exactly one list; for example, three records with one deleted
            // give one deletion and two inserts.
            for (updateOrInsert in updatesAndInserts) {
                if (updateOrInsert.deleted) {
                    deletions.add(updateOrInsert)
                } else {
                    inserts.add(updateOrInsert)
                }
            }
            // If either async block throws, the runBlocking scope fails and cancels the other.
            val deleteJob = async {
                foodInstanceDataMapper
                val deleteFoodInstancesByRemoteId = DeleteFoodInstancesByRemoteId(deletions)
                deleteFoodInstancesByRemoteId.executeSuspend()
            }
            val insertJob = async {
                foodInstanceDataMapper
                val insertOrUpdateFoodInstances = InsertOrUpdateFoodInstances(inserts)
                insertOrUpdateFoodInstances.executeSuspend()
            }
            // Awaiting both keeps the method from returning before both database writes complete.
            deleteJob.await()
            insertJob.await()
        }
        timestamp.getMillis()
    }
}
