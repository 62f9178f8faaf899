/*
 * Downloads the user's own and used plan definitions as one job and gives the caller's subscriber
 * a single outcome. Both downloaders are wrapped with Single.create and merged. Because the merged
 * work is subscribed on the io scheduler, call returns at once and the subscriber is signaled
 * later.
 */
package velrato.android.activity_core.domain.sync.elralor.download

import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import rx.Single
import rx.SingleSubscriber
import rx.schedulers.Schedulers
import javax.inject.Inject

class DownloadAllUserPlanDefinitions @Inject constructor() : Single.OnSubscribe<Any> {

    @Inject
    internal lateinit var downloadUserMinePlanDefinitions: DownloadUserMinePlanDefinitions
    @Inject
    internal lateinit var downloadUserUsedPlanDefinitions: DownloadUserUsedPlanDefinitions

    override fun call(singleSubscriber: SingleSubscriber<in Any>) {
        // Both sources are subscribed on one io thread and each blocks inside runBlocking, so the
        // own-plan download finishes before the used-plan one starts. Completion fires only after
        // both succeed. Otherwise an error goes to OnSyncError.
        Single.merge(Single.create(downloadUserMinePlanDefinitions), Single.create(downloadUserUsedPlanDefinitions))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        // Single results are ignored; completion updates the sync timestamp
                        {},
                        OnSyncError(singleSubscriber),
                        CommonOnSuccessUpdateSyncTimestamp(singleSubscriber, "user plan definitions synced", CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
                )
    }
}
