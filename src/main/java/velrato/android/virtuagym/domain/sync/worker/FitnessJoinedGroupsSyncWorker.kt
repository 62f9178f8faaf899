/*
 * A background SyncWorker for joined groups whose whole sync is the JoinedGroupsSyncTask Single;
 * the task comes in by injection and the type is taken lazily from JOINED_GROUPS_SYNC.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.content.Context

import androidx.work.WorkerParameters

import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.sync.task.group.JoinedGroupsSyncTask

import javax.inject.Inject

import rx.Single

class FitnessJoinedGroupsSyncWorker(context: Context, params: WorkerParameters) :
    SyncWorker(context, params) {

    @Inject
    lateinit var joinedGroupsSyncTask: JoinedGroupsSyncTask

    override val syncType: SyncWorkerManager.SyncWorkerType by lazy {
        FitnessSyncWorkerType.JOINED_GROUPS_SYNC.type
    }

    /**
     * Returns the task's Single unchanged, with no check on user details.
     */
    override fun createSyncSingle(): Single<Number> {
        return joinedGroupsSyncTask.sync()
    }

    /**
     * Answers true, while the other workers shown here keep the base class default.
     */
    override fun isOneShot(): Boolean {
        return true
    }

    override fun injectDependencies() {
        Injector.component().inject(this)
    }
}
