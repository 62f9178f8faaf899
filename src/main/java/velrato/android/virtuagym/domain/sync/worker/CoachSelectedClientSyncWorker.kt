/*
 * Syncs one selected coach client's data. It runs only for users with coaching features and at
 * least one coach club. If no local coach client exists yet, it fetches the client list and does
 * nothing else. Otherwise an Rx chain runs two CoachSelectedClientStepFunc steps, then two zipped
 * groups of per-client tasks. Separately, runCoroutineSyncs loads training sessions and pushes
 * local body metric changes. On finish it records the sync time, cleans up and notifies
 * COACH_CLIENT listeners.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import velrato.android.activity_core.domain.sync.plan.SendPlanAndActivitiesSyncTask
import velrato.android.activity_core.trainingsessions.sync.TrainingSessionsSync
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.features.progress.domain.sync.bodymetric.BodyMetricSyncTask
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.sync.task.coach.CoachClientSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.activity.CoachClientActivitySyncTask
import velrato.android.virtuagym.domain.sync.task.coach.bodymetric.CoachClientBodyMetricSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.event.CoachClientClubEventSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.foodplan.CoachClientFoodPlanSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.medical.CoachClientMedicalInfoSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.note.CoachClientMemberNoteSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.planinstance.CoachClientPlanInstanceSyncTask
import javax.inject.Inject
import rx.Single

class CoachSelectedClientSyncWorker(context: Context, params: WorkerParameters) : SyncWorker(context, params) {

    @Inject lateinit var foodPlanSyncTask: CoachClientFoodPlanSyncTask
    @Inject lateinit var planInstanceSyncTask: CoachClientPlanInstanceSyncTask
    @Inject lateinit var medicalInfoSyncTask: CoachClientMedicalInfoSyncTask
    @Inject lateinit var memberNoteSyncTask: CoachClientMemberNoteSyncTask
    @Inject lateinit var bodyMetricSyncTask: BodyMetricSyncTask
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubEventSyncTask: CoachClientClubEventSyncTask
    @Inject lateinit var coachClientSyncTask: CoachClientSyncTask
    @Inject lateinit var sendPlanAndActivitiesSyncTask: SendPlanAndActivitiesSyncTask
    @Inject lateinit var trainingSessionsSync: TrainingSessionsSync
    @Inject lateinit var coachClientActivitySyncTask: CoachClientActivitySyncTask
    @Inject lateinit var coachClientBodyMetricSyncTask: CoachClientBodyMetricSyncTask

    override fun isEligible(): Boolean {
        // Both checks must pass. A coach with coaching features but no coach club is not eligible.
        return userDetails.hasCoachingFeatures() && userDetails.hasCoachClubs()
    }

    override fun createSyncSingle(): Single<Number> {
        // Without a local client the per-client tasks have nothing to work on, so this run only
        // syncs the client list and returns its result.
        if (!userDetails.hasLocalCoachClient()) {
            return coachClientSyncTask.sync()
        }

        // Single.just(0) only seeds the chain, giving the first step something to flatMap from.
        // Each later stage waits for the previous one, so an error anywhere stops the rest.
        return Single.just(0)
            .flatMap(CoachSelectedClientStepFunc(this, 0))
            .flatMap(CoachSelectedClientStepFunc(this, 1))
            .flatMap(ZipSinglesFunc(
                arrayListOf<Single<Number>>().apply {
                    add(coachClientActivitySyncTask.sync())
                    add(coachClientBodyMetricSyncTask.sync())
                    add(planInstanceSyncTask.sync())
                },
                0
            ))

            .flatMap(ZipSinglesFunc(arrayListOf<Single<Number>>().apply {
                add(medicalInfoSyncTask.sync())
                // This log is written while the list is being assembled, not when the member note
                // sync actually runs.
                Logger.d("Run coach client member note sync task")
                add(memberNoteSyncTask.sync())
                add(clubEventSyncTask.sync())
                add(foodPlanSyncTask.sync())
            }, 1))
    }

    override suspend fun runCoroutineSyncs() {
        // The two calls run one after the other: page 1 of training sessions is loaded before
        // local body metric changes are sent.
        trainingSessionsSync.loadPage(page = 1)

        bodyMetricSyncTask.sendLocalChanges()
    }

    override fun getSyncWorkerType(): SyncWorkerManager.SyncWorkerType {
        return syncType
    }

    override fun inject() {
        Injector.get().inject(this)
    }

    private val onSuccessAction = object : OnSuccessLogTime<Any>("total time") {
        // The order is log time, store the SYNC timestamp, clean up, then notify COACH_CLIENT
        // listeners last.
        override fun finish() {
            super.finish()
            CommonSyncTimestampTracker.updateSuccessTime(CommonSyncTimestampTracker.Options.SYNC, Timestamp.now())
            cleanupDeletedObjects()
            SyncBus.notifySyncFinished(CommonSyncTimestampTracker.Options.COACH_CLIENT)
        }
    }

    override fun finishSync(): ListenableWorker.Result {
        // Runs the success bookkeeping before delegating to the base class for the worker result.
        onSuccessAction.finish()
        return super.finishSync()
    }

    /**
     * Evaluated once, on first access.
     */
    override val syncType: SyncWorkerManager.SyncWorkerType by lazy {
        FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type
    }
}
