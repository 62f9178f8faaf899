/*
 * Loads the plan instances that are new and dirty and sends one PUT request for each. On each
 * success it reads the server's remote id from the response body. It then writes that id onto the
 * plan instance row, clearing its dirty flag, and onto the instance's activities through
 * SetRemotePlanInstanceId. All requests are zipped into one Single and reported through the timing
 * and sync-error handlers.
 */
package velrato.android.activity_core.domain.sync.planinstance

import android.content.ContentValues
import velrato.android.activity_core.domain.api.planinstance.request.PlanInstanceApiRequestPut
import velrato.android.activity_core.domain.api.planinstance.requester.PlanInstanceRequester
import velrato.android.activity_core.domain.db.activity.operation.SetRemotePlanInstanceId
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.activity_core.domain.db.planinstance.operation.UpdatePlanInstance
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import javax.inject.Inject
import org.json.JSONObject
import rx.Single
import rx.SingleSubscriber

/**
 * Creates on the server the plan instances made locally, then stores the plan_inst_id it answers
 * on the plan instance and on its activities.
 */
class SendUnsyncedPlanInstances @Inject constructor() : Single.OnSubscribe<Number> {
    @Inject lateinit var planInstanceRepository: PlanInstanceRepository
    @Inject lateinit var planInstanceRequester: PlanInstanceRequester

    override fun call(subscriber: SingleSubscriber<in Number>) {
        val onSuccess = OnSuccessLogTime<Any?>(subscriber, "unsynced plan instances synced")
        val onError = OnSyncError(subscriber)

        val requests = ArrayList<Single<*>>()
        for (planInstance in planInstanceRepository.findNewDirty()) {
            // The body must be a JSON object whose result object holds the id under the same key
            // as the plan instance id column. Otherwise JSONObject or getLong throws, map fails
            // and the error reaches onError.
            requests.add(planInstanceRequester.sendRequest(PlanInstanceApiRequestPut(planInstance)).map { response ->
                val remoteId = JSONObject(response.responseBody).getJSONObject("result").getLong(PlanInstanceTable.COLUMN_PLAN_INSTANCE_ID)
                val values = ContentValues()
                values.put(PlanInstanceTable.COLUMN_PLAN_INSTANCE_ID, remoteId)
                values.put(PlanInstanceTable.COLUMN_DIRTY, 0)
                // The update selects the row by the instance's local id, and the mapped value is
                // the sum of the results of both operations.
                UpdatePlanInstance(
                    values,
                    AsyncDatabaseOperation.buildEntityIdSelection(PlanInstanceTable.COLUMN_INSTANCE_ID, planInstance.localId),
                    AsyncDatabaseOperation.toLongArgs(planInstance.localId)
                ).perform() + SetRemotePlanInstanceId(planInstance, remoteId).perform()
            })
        }
        ApiRequester.zipSingles(requests).subscribe(onSuccess, onError)
    }
}
