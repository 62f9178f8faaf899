package velrato.android.common.domain.sync.worker

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import javax.inject.Inject

class SyncWorkerManager @Inject constructor() {
    @Inject lateinit var context: Context

    /**
     * If a sync of this type is pending, enqueues another one with the append policy once its work infos change;
     * otherwise enqueues it with the keep policy.
     */
    fun appendSync(owner: LifecycleOwner, type: SyncWorkerType) {
        val workManager = WorkManager.getInstance(context)
        val syncType = type.syncType

        // isSyncPending blocks the calling thread until WorkManager answers.
        if (isSyncPending(syncType)) {
            val liveData = workManager.getWorkInfosForUniqueWorkLiveData(syncType.type)
            liveData.observe(owner, object : Observer<List<WorkInfo>> {
                override fun onChanged(infos: List<WorkInfo>) {
                    for (workInfo in infos) {
                        if (workInfo.state == WorkInfo.State.RUNNING || workInfo.state == WorkInfo.State.ENQUEUED) {
                            continue
                        }
                        // Removing the observer before enqueueing keeps the work info change
                        // caused by the new request from enqueueing yet another sync.
                        liveData.removeObserver(this)
                        enqueueSync(type, ExistingWorkPolicy.APPEND)
                    }
                }
            })
        } else {
            // Nothing of this type is pending, so KEEP enqueues the request as a plain new sync.
            enqueueSync(type)
        }
    }

    fun isSyncPending(syncType: SyncType): Boolean {
        val workManager = WorkManager.getInstance(context)
        val pendingSyncInfo = workManager
                .getWorkInfosForUniqueWork(syncType.type).get()
                .any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }
        return pendingSyncInfo
    }

    /**
     * Enqueues a unique sync with the given policy, returning a LiveData object that encapsulates WorkInfo to make
     * desired updates based on the processing outcome.
     *
     * @return LiveData with information on the state of the worker
     */
    fun enqueueSync(type: SyncWorkerType, existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP): LiveData<List<WorkInfo>> {
        // A new request is built on every call. With KEEP it is dropped while unique work under
        // this name is still pending; with APPEND it runs after that work.
        val workRequest = OneTimeWorkRequest.Builder(type.workerClass).build()
        val workManager = WorkManager.getInstance(context)
        val syncType = type.syncType
        workManager
                .beginUniqueWork(syncType.type, existingWorkPolicy, workRequest)
                .enqueue()

        // The LiveData reports every work item under the unique name, not only this request.
        return workManager.getWorkInfosForUniqueWorkLiveData(syncType.type)
    }

    companion object

    class SyncWorkerType {
        val workerClass: Class<out ListenableWorker>
        val name: String
        val syncType: SyncType

        /**
         * Defaults to SyncType.DEFAULT. Worker types that share a SyncType share one unique work
         * name, so they keep or append to each other's work.
         */
        constructor(name: String, workerClass: Class<out ListenableWorker>) : this(name, workerClass, SyncType.DEFAULT)

        constructor(name: String, workerClass: Class<out ListenableWorker>, syncType: SyncType) {
            this.name = name
            this.workerClass = workerClass
            this.syncType = syncType
        }
    }
}
