/*
 * Loads the dirty plan instances that are not deleted and sends each one as a POST request. When a
 * request succeeds, PlanInstanceDataMapper marks that instance synced by its local id. The
 * requests are zipped and reported through the timing and sync-error handlers.
 */
package velrato.android.activity_core.domain.sync.planinstance

import velrato.android.activity_core.domain.api.planinstance.request.PlanInstanceApiRequestPost
import velrato.android.activity_core.domain.api.planinstance.requester.PlanInstanceRequester
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber

/**
 * Sends the local changes of plan instances the server knows, then clears their dirty flag.
 */
class SendUpdatedPlanInstances @Inject constructor() : Single.OnSubscribe<Number> {
    @Inject lateinit var planInstanceRepository: PlanInstanceRepository
    @Inject lateinit var planInstanceRequester: PlanInstanceRequester
    @Inject lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    override fun call(subscriber: SingleSubscriber<in Number>) {
        val onSuccess = OnSuccessLogTime<Any?>(subscriber, "updated plan instances synced")
        val onError = OnSyncError(subscriber)

        val requests = ArrayList<Single<*>>()
        // Deleted instances are left to SendDeletedPlanInstances, which removes them instead of
        // updating them.
        for (planInstance in planInstanceRepository.findDirtyNotDeleted()) {
            requests.add(planInstanceRequester.sendRequest(PlanInstanceApiRequestPost(planInstance)).map {
                // Runs only after this instance's request succeeds, so a failed POST leaves the
                // instance dirty.
                planInstanceDataMapper.markSynced(planInstance.localId).perform()
            })
        }
        ApiRequester.zipSingles(requests).subscribe(onSuccess, onError)
    }
}
