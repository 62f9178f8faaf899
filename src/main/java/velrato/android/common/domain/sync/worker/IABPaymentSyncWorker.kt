/*
 * A WorkManager sync worker that runs three syncs in order: in-app payment, then user, then club.
 * Each stage starts only after the previous Single succeeds. inject() fills the lateinit task
 * fields through a Dagger component built from the common application component, so it must run
 * before runSync touches them.
 */
package velrato.android.common.domain.sync.worker

import android.content.Context

import androidx.work.WorkerParameters

import velrato.android.common.domain.sync.task.club.ClubSyncTask
import velrato.android.common.domain.sync.task.payment.IABPaymentSyncTask
import velrato.android.common.domain.sync.task.user.UserSyncTask
import velrato.android.common.domain.sync.worker.SyncWorkerManager.SyncWorkerType
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerSyncComponent

import javax.inject.Inject

import rx.Single

class IABPaymentSyncWorker(
        context: Context,
        workerParams: WorkerParameters
) : SyncWorker(context, workerParams) {

    @Inject lateinit var clubSyncTask: ClubSyncTask
    @Inject lateinit var userSyncTask: UserSyncTask
    @Inject lateinit var iabPaymentSyncTask: IABPaymentSyncTask

    /**
     * Resolved on first access and reused afterwards.
     */
    override val syncType: SyncWorkerType by lazy { CommonSyncWorkerType.IAB_PAYMENT_SYNC.type }

    /**
     * Values emitted by the earlier stages are discarded, so the result is the club sync's value.
     * An error in any stage skips the stages after it.
     */
    override fun runSync(): Single<Number> =
            iabPaymentSyncTask.sync()
                    .flatMap { userSyncTask.runSync() }
                    .flatMap { clubSyncTask.syncClubs() }

    override fun inject() {
        DaggerSyncComponent.builder()
                .applicationComponent(CommonInjector.applicationComponent)
                .build()
                .inject(this)
    }
}
