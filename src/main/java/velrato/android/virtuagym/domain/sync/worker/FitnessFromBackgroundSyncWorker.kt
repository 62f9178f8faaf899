/*
 * Chains the syncs run on return to the foreground into one Rx Single. Each step starts only after
 * the one before it succeeds, so a failure stops the rest. The last step receives the worker
 * itself rather than a task. finishSync announces a club sync on SyncBus before the base finishes.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.content.Context
import androidx.work.WorkerParameters
import velrato.android.activity_core.domain.sync.plan.PlanAndActivitiesSyncTask
import velrato.android.activity_core.trainingsessions.sync.SyncTaskOnSubscribe
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.task.club.ClubSyncTask
import velrato.android.common.domain.sync.task.payment.IABPaymentSyncTask
import velrato.android.common.domain.sync.task.user.UserSyncTask
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.features.vod.domain.sync.VideoOnDemandSyncTask
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.sync.task.googlefit.GoogleFitSyncTask
import javax.inject.Inject
import rx.Single

/**
 * Runs when the app comes back to the foreground: in-app payments, then the user, then the user's
 * clubs, then the video-on-demand catalogue (at most weekly), then Google Fit and the plans and
 * activities.
 */
class FitnessFromBackgroundSyncWorker(context: Context, params: WorkerParameters) : SyncWorker(context, params) {

    @Inject lateinit var iabPaymentSyncTask: IABPaymentSyncTask
    @Inject lateinit var userSyncTask: UserSyncTask
    @Inject lateinit var clubSyncTask: ClubSyncTask
    @Inject lateinit var googleFitSyncTask: GoogleFitSyncTask
    @Inject lateinit var planAndActivitiesSyncTask: PlanAndActivitiesSyncTask
    @Inject internal lateinit var videoOnDemandSyncTask: VideoOnDemandSyncTask

    override fun createSyncSingle(): Single<Number> {
        // In-app payments go first, so the steps after them see the current payment state.
        return iabPaymentSyncTask.sync()
            .flatMap(FitnessFromBackgroundStepFunc(this, 1))
            .flatMap(FitnessFromBackgroundStepFunc(this, 2))
            .flatMap { Single.create(SyncTaskOnSubscribe(videoOnDemandSyncTask, SyncTaskOnSubscribe.MethodType.VOD)).map { it as Number } }
            .flatMap { Single.create(SyncTaskOnSubscribe(this, SyncTaskOnSubscribe.MethodType.BACKGROUND_FIT_ACTIVITY)).map { it as Number } }
    }

    override fun getSyncWorkerType(): SyncWorkerManager.SyncWorkerType = FitnessSyncWorkerType.FROM_BACKGROUND_SYNC.type

    override fun inject() {
        Injector.get().inject(this)
    }

    /**
     * Signals a finished club sync to SyncBus listeners before the base builds the Result.
     */
    override fun finishSync(): Result {
        SyncBus.notifySyncFinished(CommonSyncTimestampTracker.Options.CLUB)
        return super.finishSync()
    }
}
