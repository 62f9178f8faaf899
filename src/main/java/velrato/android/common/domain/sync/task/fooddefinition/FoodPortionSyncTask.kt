/*
 * Pushes single food portions to the backend, first loading each portion's parent food definition
 * and then reporting results to the portion sync interactor. Changed portions are sent with put.
 * New portions are sent with post, and the returned portion_id is stored as their remote id.
 * Client HTTP errors and unreadable responses mark the sync as failed, and any other exception is
 * dropped.
 */
package velrato.android.common.domain.sync.task.fooddefinition

import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.domain.api.foodportion.requester.FoodPortionRequester
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionRepository
import velrato.android.common.domain.model.foodportion.FoodPortion
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.logging.Logger
import org.json.JSONException
import org.json.JSONObject
import velrato.android.common.domain.db.foodportion.FoodPortionSyncInteractor
import javax.inject.Inject

class FoodPortionSyncTask @Inject constructor() : SyncTask<FoodPortion>() {

    @Inject
    lateinit var foodDefinitionRepository: FoodDefinitionRepository

    @Inject
    lateinit var foodPortionRequester: FoodPortionRequester

    @Inject
    lateinit var syncInteractor: FoodPortionSyncInteractor

    /**
     * Left empty because this task syncs one object at a time, not in pages.
     */
    override suspend fun loadPage(page: Int) {}

    override fun isBatchSync() = false

    override suspend fun sendRequestForUpdatedObject(foodPortion: FoodPortion) {
        // The !! throws if the definition is missing locally, and that throw happens outside
        // runCatching, so it reaches the caller.
        val foodDefinition = foodDefinitionRepository.findByLocalIdAsync(foodPortion.localFoodId)!!
        val result = runCatching {
            foodPortionRequester.put(foodDefinition, foodPortion)
        }
        val error = result.exceptionOrNull()
        // Only an HttpError whose isClientError is true calls onSyncFailed, and any other caught
        // exception is ignored here.
        if (error is HttpError && error.isClientError()) {
            syncInteractor.onSyncFailed()
        }
    }

    override suspend fun sendRequestForUnsyncedObject(foodPortion: FoodPortion) {
        val foodDefinition = foodDefinitionRepository.findByLocalIdAsync(foodPortion.localFoodId)
        // A portion can only be sent once its food definition is known to the backend
        if (foodDefinition?.remoteId == null) return

        val result = runCatching {
            val response = foodPortionRequester.post(foodDefinition, foodPortion)
            // An unsuccessful response that throws nothing leaves the portion as it was.
            if (response.isSuccessful) {
                try {
                    // Expects a body like {"result":{"portion_id":42}}, so 42 becomes the remote
                    // id 42L, while a missing key or malformed JSON goes to the catch.
                    val portionId = JSONObject(response.responseBody).getJSONObject("result").getInt("portion_id")
                    syncInteractor.onRemoteIdReceived(foodPortion.localId, portionId.toLong())
                } catch (e: JSONException) {
                    Logger.logException(e)
                    syncInteractor.onSyncFailed()
                }
            }
        }
        val error = result.exceptionOrNull()
        if (error is HttpError && error.isClientError()) {
            syncInteractor.onSyncFailed()
        }
    }

    override fun getInteractor(): SyncableObjectInteractor<FoodPortion> = syncInteractor
}
