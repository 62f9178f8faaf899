/*
 * Syncs a coach's client list and then the coach's member permissions in the club, emitting the
 * permissions result as a Number. inject() fills the two lateinit tasks. isEligible never blocks
 * this worker. On finish it records the SYNC success time, cleans up deleted objects and notifies
 * ALL_COACH_CLIENTS listeners.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.sync.task.coach.CoachClientSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.permissions.MemberPermissionsSyncTask
import velrato.android.activity_core.trainingsessions.sync.SyncTaskOnSubscribe
import javax.inject.Inject
import rx.Single

class CoachClientsSyncWorker(context: Context, params: WorkerParameters) : SyncWorker(context, params) {

    @Inject lateinit var coachClientSyncTask: CoachClientSyncTask
    @Inject lateinit var memberPermissionsSyncTask: MemberPermissionsSyncTask

    override fun inject() {
        Injector.get().inject(this)
    }

    override fun getSyncWorkerType(): SyncWorkerManager.SyncWorkerType {
        return syncType
    }

    /**
     * Always true, so no user state stops this worker from running.
     */
    override fun isEligible(): Boolean {
        return true
    }

    /**
     * The coach client list task, then the coach's member permissions in the club (what the
     * client screens let the coach edit).
     */
    override fun createSyncSingle(): Single<Number> {
        // The flatMap lambda ignores the client task's emitted value, so only the permissions
        // result reaches the caller. The permissions task is wrapped through SyncTaskOnSubscribe
        // with the COACH_CLIENT_PERMISSIONS method type. Its value is cast to Number, so any other
        // type fails the Single with a ClassCastException.
        return coachClientSyncTask.sync()
            .flatMap { Single.create(SyncTaskOnSubscribe(memberPermissionsSyncTask, SyncTaskOnSubscribe.MethodType.COACH_CLIENT_PERMISSIONS)).map { it as Number } }
    }

    private val onSuccessAction = object : OnSuccessLogTime<Any>("total time") {
        // The order is log time, store the SYNC timestamp, clean up, then notify. Listeners are
        // only told after the cleanup has run.
        override fun finish() {
            super.finish()
            CommonSyncTimestampTracker.updateSuccessTime(CommonSyncTimestampTracker.Options.SYNC, Timestamp.now())
            cleanupDeletedObjects()
            SyncBus.notifySyncFinished(CommonSyncTimestampTracker.Options.ALL_COACH_CLIENTS)
        }
    }

    override fun finishSync(): ListenableWorker.Result {
        // Runs the success bookkeeping before the base class produces the worker result.
        onSuccessAction.finish()
        return super.finishSync()
    }

    /**
     * Resolved lazily on first read and reused for every later read, including by
     * getSyncWorkerType.
     */
    override val syncType: SyncWorkerManager.SyncWorkerType by lazy {
        FitnessSyncWorkerType.COACH_CLIENTS_SYNC.type
    }
}
