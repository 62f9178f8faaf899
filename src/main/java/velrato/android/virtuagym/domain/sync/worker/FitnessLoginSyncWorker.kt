/*
 * Runs the user sync as an RxJava Single and passes its result to FitnessLoginStepFunc, whose
 * Single becomes the next step, so that step never runs if the user sync fails. finishSync posts
 * its event and then returns the base class's Result. The injected fields must be filled by
 * inject() before the Single is built.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.content.Context
import androidx.work.WorkerParameters
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.task.club.ClubSyncTask
import velrato.android.common.domain.sync.task.user.UserSyncTask
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject
import rx.Single

/**
 * Runs right after log in: the user first, then the user's clubs.
 */
class FitnessLoginSyncWorker(context: Context, params: WorkerParameters) : SyncWorker(context, params) {

    @Inject lateinit var userSyncTask: UserSyncTask
    @Inject lateinit var clubSyncTask: ClubSyncTask

    override fun createSyncSingle(): Single<Number> {
        return userSyncTask.runSync()
            .flatMap(FitnessLoginStepFunc(this, 1))
    }

    /**
     * Read through the enum's lazy property, so the worker class is looked up on first use.
     */
    override fun getSyncWorkerType(): SyncWorkerManager.SyncWorkerType = FitnessSyncWorkerType.LOGIN_SYNC.type

    override fun inject() {
        Injector.get().inject(this)
    }

    override fun finishSync(): Result {
        // The end of the whole login sync (the club step told CLUB itself): the access and coach
        // registration screens wait for this general SYNC event.
        SyncBus.notifySyncFinished(CommonSyncTimestampTracker.Options.SYNC)
        return super.finishSync()
    }
}
