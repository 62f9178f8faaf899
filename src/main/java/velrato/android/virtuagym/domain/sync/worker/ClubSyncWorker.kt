/*
 * Runs a background club sync whose result is a single Number. It syncs in-app billing payments
 * first, then runs two ClubSyncStepFunc steps in order. The three lateinit tasks are filled by
 * inject(), so that call must happen before createSyncSingle reads any of them. When the worker
 * finishes, finishSync records the sync time, cleans up deleted objects and notifies CLUB
 * listeners.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.task.club.ClubSyncTask
import velrato.android.common.domain.sync.task.payment.IABPaymentSyncTask
import velrato.android.common.domain.sync.task.user.UserSyncTask
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject
import rx.Single

class ClubSyncWorker(context: Context, params: WorkerParameters) : SyncWorker(context, params) {

    @Inject lateinit var clubSyncTask: ClubSyncTask
    @Inject lateinit var userSyncTask: UserSyncTask
    @Inject lateinit var iabPaymentSyncTask: IABPaymentSyncTask

    /**
     * Each flatMap subscribes to the next step only after the previous Single succeeds, so an
     * error in the payment sync or in step 0 skips every later step.
     */
    override fun createSyncSingle(): Single<Number> {
        return iabPaymentSyncTask.sync()
            .flatMap(ClubSyncStepFunc(this, 0))
            .flatMap(ClubSyncStepFunc(this, 1))
    }

    override fun getSyncWorkerType(): SyncWorkerManager.SyncWorkerType {
        return syncType
    }

    override fun inject() {
        Injector.get().inject(this)
    }

    /**
     * Calls super.finish() first so the "total time" log is written, then stores the SYNC success
     * time and runs cleanup. Listeners are notified last, so they only hear about the sync after
     * the cleanup has run.
     */
    private val onSuccessAction = object : OnSuccessLogTime<Any>("total time") {
        override fun finish() {
            super.finish()
            CommonSyncTimestampTracker.updateSuccessTime(CommonSyncTimestampTracker.Options.SYNC, Timestamp.now())
            cleanupDeletedObjects()
            SyncBus.notifySyncFinished(CommonSyncTimestampTracker.Options.CLUB)
        }
    }

    override fun finishSync(): ListenableWorker.Result {
        // The success action runs before the base result is built, so the timestamp and
        // notification have already happened when the base class returns.
        onSuccessAction.finish()
        return super.finishSync()
    }

    override val syncType: SyncWorkerManager.SyncWorkerType by lazy {
        FitnessSyncWorkerType.CLUB_SYNC.type
    }
}
