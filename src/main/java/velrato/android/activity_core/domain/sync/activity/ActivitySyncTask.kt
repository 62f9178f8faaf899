/*
 * Runs one activity sync pass as a Single. It picks how remote activities are pulled: not at all,
 * a force insert after wiping planned activities, or an incremental download. That pull is merged
 * with uploads of deleted, unsynced and updated activities. The caller's subscriber is told
 * through OnSyncError or OnSuccessLogTime once the merged stream ends. Every injected field must
 * be set before sync() is subscribed.
 */
package velrato.android.activity_core.domain.sync.activity

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.RxFunctionDispatcher
import velrato.android.activity_core.domain.db.activity.operation.DeleteAllPlannedActivities
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import rx.functions.Actions
import rx.schedulers.Schedulers
import javax.inject.Inject

class ActivitySyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var sendDeletedActivities: SendDeletedActivities
    @Inject
    lateinit var sendUnSyncedActivities: SendUnSyncedActivities
    @Inject
    lateinit var downloadActivities: DownloadActivities
    @Inject
    lateinit var sendUpdatedActivities: SendUpdatedActivities
    @Inject
    lateinit var syncBus: SyncBus
    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var downloadForceInsertActivities: DownloadForceInsertActivities
    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    /**
     * Work starts only when the returned Single is subscribed, because SyncActivities runs inside
     * Single.create; its result then goes through RxFunctionDispatcher and is cast to
     * Single<Number>.
     */
    override fun sync(): Single<Number> {
        return Single
                .create(SyncActivities())
                .map(RxFunctionDispatcher(this, 5)) as Single<Number>
    }

    /**
     * Declared inner so call() can read the outer task's injected fields.
     */
    inner class SyncActivities : Single.OnSubscribe<Number> {
        override fun call(singleSubscriber: SingleSubscriber<in Number>) {
            Logger.log("Run activity sync task")
            val syncActivities: Single<*>
            // Coaching users get a Single.just(0L) placeholder, so the merge below still receives
            // four sources.
            if (userDetails.hasCoachingFeatures()) {
                // Activities are not downloaded in coaching mode.
                syncActivities = Single.just(0L)
            } else {
                // A last-sync time of 0 means no activity sync has been recorded yet. The
                // planned-activity wipe then runs inside runBlocking on the subscribing thread,
                // before the merge (and its io scheduler) is even set up.
                if (CommonSyncTimestampTracker.getLastSync(CommonSyncTimestampTracker.Options.ACTIVITY).toUnixTime() == 0L) {
                    runBlocking {
                        DeleteAllPlannedActivities(null).executeSuspend()
                    }
                    syncActivities = Single.create(downloadForceInsertActivities)
                } else {
                    // With a recorded timestamp, the incremental download runs only when
                    // club-feature sync is permitted; otherwise a 0L placeholder stands in.
                    syncActivities = if (syncPermissionInteractor.canSyncWithClubFeatures()) {
                        Single.create(downloadActivities)
                    } else {
                        Single.just(0L)
                    }
                }
            }
            val deleteActivities = Single.create(sendDeletedActivities)
            val addActivities = Single.create(sendUnSyncedActivities)
            val updateActivities = Single.create(sendUpdatedActivities)
            // Emitted values are ignored by the empty onNext. An error from any source goes to
            // OnSyncError and ends the merge. Only when all four complete does OnSuccessLogTime
            // report success.
            Single
                    .merge(deleteActivities,
                            addActivities,
                            syncActivities,
                            updateActivities)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            {},
                            OnSyncError(singleSubscriber),
                            OnSuccessLogTime<Any?>(singleSubscriber, "activity sync task finished"))
        }
    }
}
