/*
 * Fills in the SyncWorker hooks: an Rx Single that sends plans and activities, a coroutine step
 * that sends body metric changes, the worker type, and injection of both tasks. The base class
 * calls these hooks.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.content.Context
import androidx.work.WorkerParameters
import velrato.android.activity_core.domain.sync.plan.SendPlanAndActivitiesSyncTask
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.features.progress.domain.sync.bodymetric.BodyMetricSyncTask
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject
import rx.Single

/**
 * Sends the activities and body metrics logged since the last sync, so that the challenges they
 * count for are updated on the server.
 */
class FitnessChallengeUpdateSyncWorker(context: Context, params: WorkerParameters) : SyncWorker(context, params) {

    @Inject lateinit var sendPlanAndActivitiesSyncTask: SendPlanAndActivitiesSyncTask
    @Inject lateinit var bodyMetricSyncTask: BodyMetricSyncTask

    override fun createSyncSingle(): Single<Number> = sendPlanAndActivitiesSyncTask.createSync()

    /**
     * Sends only the local body metric changes; nothing is downloaded here.
     */
    override suspend fun runCoroutineSyncs() {
        bodyMetricSyncTask.sendLocalChanges()
    }

    override fun getSyncWorkerType(): SyncWorkerManager.SyncWorkerType = FitnessSyncWorkerType.CHALLENGE_UPDATE_SYNC.type

    /**
     * Fills the lateinit tasks, so it must run before either hook uses them.
     */
    override fun inject() {
        Injector.get().inject(this)
    }
}
