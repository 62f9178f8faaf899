/*
 * Runs one plan-instance sync: it pushes local deletions, creations and updates to the platform,
 * then downloads plan instances when the user is allowed to. createSyncSingle wraps a new
 * SyncPlanInstances, whose call builds the four steps on each subscription. It runs them in that
 * fixed order with Single.concat on the io scheduler. Emitted values are ignored; completion goes
 * to OnSuccessLogTime and the first error to OnSyncError.
 */
package velrato.android.activity_core.domain.sync.planinstance

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber
import rx.functions.Actions
import rx.schedulers.Schedulers

class PlanInstanceSyncTask @Inject constructor() : SyncTask() {

    @Inject lateinit var sendUnsyncedPlanInstances: SendUnsyncedPlanInstances
    @Inject lateinit var sendDeletedPlanInstances:  SendDeletedPlanInstances
    @Inject lateinit var sendUpdatedPlanInstances:  SendUpdatedPlanInstances
    @Inject lateinit var downloadPlanInstances:     DownloadPlanInstances

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var syncPermissionInteractor: SyncPermissionInteractor

    override fun createSyncSingle(): Single<Number> = Single.create(SyncPlanInstances())

    inner class SyncPlanInstances : Single.OnSubscribe<Number> {
        override fun call(singleSubscriber: SingleSubscriber<in Number>) {
            Logger.log("Run plan instance sync task")
            val onSuccessStopTimer = OnSuccessLogTime<Any?>(singleSubscriber, "plan instance sync task finished")
            val onSyncError        = OnSyncError(singleSubscriber)

            // Without download permission this step only emits 0L. This local name shadows the
            // injected field, which is why the reference below is qualified.
            var downloadPlanInstances: Single<out Number> = Single.just(0L)

            // Download all plan instances the user has access to.
            if (!userDetails.hasCoachingFeatures()) {
                // The download runs only for users who lack coaching features and also pass the
                // club-feature sync check.
                val canSyncWithClubFeatures = syncPermissionInteractor.canSyncWithClubFeatures()
                if (canSyncWithClubFeatures) {
                    downloadPlanInstances = Single.create(this@PlanInstanceSyncTask.downloadPlanInstances)
                }
            }

            val deletePlanInstancesOnPlatform = Single.create<Number>(sendDeletedPlanInstances)
            val createPlanInstancesOnPlatform = Single.create<Number>(sendUnsyncedPlanInstances)
            val updatePlanInstancesOnPlatform = Single.create<Number>(sendUpdatedPlanInstances)

            // concat subscribes to each Single only after the previous one emits. A failed delete
            // step therefore skips creation, updates and the download.
            Single.concat(
                deletePlanInstancesOnPlatform,
                createPlanInstancesOnPlatform,
                updatePlanInstancesOnPlatform,
                downloadPlanInstances
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({}, onSyncError, onSuccessStopTimer)
        }
    }
}
