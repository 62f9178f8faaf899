package velrato.android.common.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import velrato.android.common.domain.sync.worker.SyncWorker

/**
 * Observes the [WorkInfo]s of a [LiveData] and handles every state only once.
 * On success or failure the observer removes itself from the [LiveData];
 * any other state is passed to `onOtherState`.
 */
class LifecycleWorkStateObserver(
    val liveData: LiveData<List<WorkInfo>>,
    val onSuccess: () -> Unit,
    val onFailure: ((data: SyncWorker.SyncFailure) -> Unit)?,
    val onOtherState: ((workInfo: WorkInfo) -> Unit)?
) : Observer<List<WorkInfo>> {
    /**
     * Tracks states across every call, so a state is handled once even if later emissions or other
     * WorkInfos in the list repeat it.
     */
    private val seenStates: MutableSet<WorkInfo.State> = mutableSetOf()

    override fun onChanged(infos: List<WorkInfo>) {
        for (workInfo in infos) {
            // Short circuit if state already processed
            if (seenStates.contains(workInfo.state)) {
                continue
            }

            // Processing new state
            seenStates.add(workInfo.state)

            when (workInfo.state) {
                WorkInfo.State.SUCCEEDED -> {
                    onSuccess()
                    // Removing the observer from inside onChanged stops later emissions; the
                    // remaining WorkInfos of the current list are still iterated.
                    liveData.removeObserver(this@LifecycleWorkStateObserver)
                }
                // BLOCKED is not terminal, so work waiting on a prerequisite keeps being
                // observed and is passed to onOtherState.
                WorkInfo.State.FAILED, WorkInfo.State.CANCELLED ->  {
                    onFailure?.invoke(SyncWorker.SyncFailure(workInfo.outputData))
                    liveData.removeObserver(this@LifecycleWorkStateObserver)
                }
                else -> onOtherState?.invoke(workInfo)
            }
        }
    }
}
