/*
 * bindView stores the view and queues a full sync. It then polls every 500 ms, on the IO
 * dispatcher, whether a default sync is still pending. Once none is pending, it tells the view
 * that loading is complete.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.loading.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import velrato.android.common.domain.sync.worker.SyncType
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import javax.inject.Inject

/**
 * Waits, after the intake, until the pending sync that stores the answers has run.
 */
class LoadingIntakePresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    lateinit var view: View

    interface View {
        fun onLoadingComplete()
    }

    fun bindView(view: View) {
        this.view = view
        // The full sync sends the answers (the user's profile) to the server.
        syncWorkerManager.enqueueSync(FitnessSyncWorkerType.FULL_SYNC.type)
        scope.launch {
            // If the sync never leaves the pending state, the loop keeps running until the scope
            // is cancelled; delay is the point where cancellation takes effect.
            while (withContext(Dispatchers.IO) { syncWorkerManager.isSyncPending(SyncType.DEFAULT) }) {
                delay(500L)
            }
            // The qualified this selects the presenter's view property rather than the bindView
            // parameter; both hold the same object.
            this@LoadingIntakePresenter.view.onLoadingComplete()
        }
    }
}
