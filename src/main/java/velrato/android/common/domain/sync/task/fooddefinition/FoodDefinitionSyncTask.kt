/*
 * Pushes local food definitions to the server as a non-batch sync task and registers the injected
 * food portion task as its only child task. An unsynced definition whose imageBitmap holds bytes
 * is sent through sendImageAndUpdateFoodDefinition. That method reads the stored file name from
 * the upload response and then sends a put. Any other unsynced definition goes straight to
 * sendPutAndUpdateRemoteId. Successful put responses end in handlePutResult, which reads the
 * server id, url_id and image from the body. Deleted definitions are passed to
 * sendDeleteAndCleanFoodDefinition.
 */
package velrato.android.common.domain.sync.task.fooddefinition

import android.graphics.BitmapFactory
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.fooddefinition.requester.FoodDefinitionRequester
import velrato.android.common.domain.api.fooddefinition.response.FoodDefinitionPutResponse
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionDataMapper
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObject
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.logging.Logger
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import velrato.android.common.domain.db.fooddefinition.sync.FoodDefinitionSyncInteractor
import javax.inject.Inject

class FoodDefinitionSyncTask @Inject constructor() : SyncTask<FoodDefinition>() {
    @Inject
    lateinit var dataMapper: FoodDefinitionDataMapper

    @Inject
    lateinit var requester: FoodDefinitionRequester

    @Inject
    internal lateinit var syncInteractor: FoodDefinitionSyncInteractor

    /**
     * Injected under the generic SyncTask type, so the compiler does not check which task is
     * supplied; getChildTasks returns it as the only child.
     */
    @Inject
    lateinit var foodPortionSyncTask: SyncTask<out SyncableObject>

    override fun getInteractor(): SyncableObjectInteractor<FoodDefinition> = syncInteractor

    override suspend fun getRemoteChanges(page: Int) {
        syncInteractor.run { TODO() }
    }

    override fun isBatchSync(): Boolean = false

    suspend fun retrieveUsedFoodDefinitions() {
        val foodDefinitions: List<FoodDefinition> = requester.run { TODO() }
        Timestamp.Factory.now().getMillis()
        TODO()
    }

    override fun getChildTasks(): List<SyncTask<out SyncableObject>> = listOf(foodPortionSyncTask)

    override suspend fun sendRequestForUnsyncedObject(foodDefinition: FoodDefinition) {
        // Non-null bytes mean the image has not been uploaded yet. Both branches of
        // sendImageAndUpdateFoodDefinition clear these bytes, so a later pass through here takes
        // the plain put branch.
        if (foodDefinition.imageBitmap != null) {
            sendImageAndUpdateFoodDefinition(foodDefinition)
        } else {
            sendPutAndUpdateRemoteId(foodDefinition)
        }
    }

    suspend fun sendImageAndUpdateFoodDefinition(foodDefinition: FoodDefinition) {
        // Relies on the null check in sendRequestForUnsyncedObject; calling this method directly
        // with null bytes throws NullPointerException.
        val imageBytes = foodDefinition.imageBitmap!!
        val bitmap = BitmapFactory.decodeByteArray(
            imageBytes,
            0,
            imageBytes.size
        )

        // Upload the decoded image; the response body holds the stored file name.
        val response: ApiResponse = TODO()

        try {
            // Expects a body shaped like {"result":{"filename":"..."}}; a missing key or a body
            // that is not JSON throws JSONException, which is handled below.
            foodDefinition.image = JSONObject(response.responseBody).getJSONObject("result").getString("filename")
            foodDefinition.imageBitmap = null
            foodDefinition.imageUploaded = true
            // With no remoteId, the put goes through sendPutAndUpdateRemoteId, which also handles
            // 4xx codes. Otherwise the put response goes straight to handlePutResult.
            if (foodDefinition.remoteId == null) {
                dataMapper.run { TODO() }
                sendPutAndUpdateRemoteId(foodDefinition)
            } else {
                dataMapper.run { TODO() }
                val putResponse: Response<FoodDefinitionPutResponse> = requester.run { TODO() }
                handlePutResult(putResponse, foodDefinition)
            }
        } catch (ex: JSONException) {
            Logger.recordException(ex)
            foodDefinition.imageBitmap = null
            foodDefinition.imageUploaded = false
            dataMapper.run { TODO() }
        }
    }

    suspend fun sendPutAndUpdateRemoteId(foodDefinition: FoodDefinition) {
        try {
            val response: Response<FoodDefinitionPutResponse> = requester.run { TODO() }

            if (response.isSuccessOrClientError) {
                val code = response.code()
                // For example, a 409 takes the data mapper branch and a 200 goes to
                // handlePutResult.
                if (code in 400..499) {
                    dataMapper.run { TODO() }
                } else {
                    handlePutResult(response, foodDefinition)
                }
            }
        } catch (ex: Throwable) {
            Logger.recordException(ex)
        }
    }

    override suspend fun sendRequestForDeletedObject(foodDefinition: FoodDefinition) {
        sendDeleteAndCleanFoodDefinition(foodDefinition)
    }

    suspend fun sendDeleteAndCleanFoodDefinition(foodDefinition: FoodDefinition) {
        val response = requester.delete(foodDefinition)
        TODO()
    }

    suspend fun handlePutResult(response: Response<FoodDefinitionPutResponse>, foodDefinition: FoodDefinition) {
        try {
            // body() is null for error responses, so !! throws there; the catch below logs this
            // and skips the data mapper step.
            val id = response.body()!!.result.id
            val urlId = response.body()!!.result.url_id
            val image = response.body()!!.result.image

            dataMapper.run { TODO() }
        } catch (ex: Throwable) {
            Logger.recordException(ex)
        }
    }
}
