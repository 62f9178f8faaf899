/*
 * A background SyncWorker whose sync is exactly the NotificationSyncTask Single; the task comes in
 * by injection and the type is taken lazily from NOTIFICATION_SYNC.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.content.Context

import androidx.work.WorkerParameters

import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.sync.task.notification.NotificationSyncTask

import javax.inject.Inject

import rx.Single

class FitnessNotificationSyncWorker(context: Context, params: WorkerParameters) : SyncWorker(context, params) {

    @Inject
    lateinit var notificationSyncTask: NotificationSyncTask

    override val syncType: SyncWorkerManager.SyncWorkerType by lazy {
        FitnessSyncWorkerType.NOTIFICATION_SYNC.type
    }

    /**
     * notificationSyncTask is lateinit, so this works only after injectDependencies has run.
     */
    override fun createSyncSingle(): Single<Number> {
        return notificationSyncTask.sync()
    }

    override fun injectDependencies() {
        Injector.component().inject(this)
    }
}
