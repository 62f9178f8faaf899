/*
 * Loads the plan instances deleted locally and builds one delete request for each, with the
 * removal of that instance's row chained onto its own request. All requests are then zipped into
 * one Single and reported through the timing and sync-error handlers.
 */
package velrato.android.activity_core.domain.sync.planinstance

import velrato.android.activity_core.domain.api.planinstance.request.PlanInstanceApiRequestDelete
import velrato.android.activity_core.domain.api.planinstance.requester.PlanInstanceRequester
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository
import velrato.android.activity_core.domain.db.planinstance.operation.DeletePlanInstancesByLocalId
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber

/**
 * Deletes on the server the plan instances deleted locally, then removes their rows.
 */
class SendDeletedPlanInstances @Inject constructor() : Single.OnSubscribe<Number> {
    /**
     * Injected fields; call reads both, so they must be set before the Single is subscribed.
     */
    @Inject lateinit var planInstanceRepository: PlanInstanceRepository
    @Inject lateinit var planInstanceRequester: PlanInstanceRequester

    override fun call(subscriber: SingleSubscriber<in Number>) {
        val onSuccess = OnSuccessLogTime<Any?>(subscriber, "deleted plan instances synced")
        val onError = OnSyncError(subscriber)

        val requests = ArrayList<Single<*>>()
        // runBlocking blocks the calling thread until the suspend lookup returns.
        for (planInstance in runBlocking { planInstanceRepository.findDeleted() }) {
            // map runs only when this request succeeds, so a failed delete leaves its row in
            // place.
            requests.add(planInstanceRequester.sendRequest(PlanInstanceApiRequestDelete(planInstance)).map {
                DeletePlanInstancesByLocalId(listOf(planInstance)).perform()
            })
        }
        ApiRequester.zipSingles(requests).subscribe(onSuccess, onError)
    }
}
