/*
 * Downloads plan instances, applies them to the local database, then updates the plan-instance
 * sync timestamp. call blocks its thread with runBlocking and fetches through requester. It then
 * splits the list by the deleted flag and runs deletion by remote id alongside insertion, before
 * reporting success with a value of 0. Any throwable from fetching or storing goes to OnSyncError
 * instead. fetchPlanInstances and createTimestampUpdater are open so subclasses can replace the
 * source or the success handling, while call stays final.
 */
package velrato.android.activity_core.domain.sync.planinstance

import velrato.android.activity_core.domain.api.planinstance.requester.PlanInstanceRequester
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import velrato.android.activity_core.domain.db.planinstance.operation.DeletePlanInstancesByRemoteId
import velrato.android.activity_core.domain.db.planinstance.operation.InsertPlanInstances
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import rx.functions.Action1

open class DownloadPlanInstances @Inject constructor() : Single.OnSubscribe<Long> {
    @Inject
    lateinit var requester: PlanInstanceRequester
    @Inject
    lateinit var dataMapper: PlanInstanceDataMapper

    open suspend fun fetchPlanInstances(): MutableList<PlanInstance> = requester.getPlanInstances().toMutableList()
    open fun createTimestampUpdater(singleSubscriber: SingleSubscriber<in Long>): Action1<Any> = CommonOnSuccessUpdateSyncTimestamp(
        singleSubscriber,
        "plan instances downloaded",
        CommonSyncTimestampTracker.Options.PLAN_INSTANCE
    )

    final override fun call(singleSubscriber: SingleSubscriber<in Long>) {
        runBlocking {
            try {
                val planInstances = fetchPlanInstances()
                insertOrDeletePlanInstances(planInstances)
                createTimestampUpdater(singleSubscriber).call(0)
            } catch (t: Throwable) {
                OnSyncError(singleSubscriber).call(t)
            }
        }
    }

    private fun insertOrDeletePlanInstances(planInstances: MutableList<PlanInstance>) {
        runBlocking {
            // partition keeps the list's order: [a (deleted), b, c] gives deleted [a] and inserted
            // [b, c].
            val (deleted, inserted) = planInstances.partition { it.deleted }
            val asyncDelete = async { DeletePlanInstancesByRemoteId(deleted).execute() }
            val asyncInsert = async { InsertPlanInstances(inserted).execute() }
            // Both awaits finish before this method returns, so the timestamp is updated only
            // after deletion and insertion are done. A failure in either is rethrown out of
            // runBlocking into call's catch.
            asyncDelete.await()
            asyncInsert.await()
        }
    }
}
