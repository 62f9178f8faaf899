/*
 * Handles a failed background sync of the home overview. It writes the failure type and message to
 * the log, then hides the view's loading indicator.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.presenter

import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.logging.Logger

/**
 * A failed background sync on resume is only logged and the loading state cleared; the home
 * screen keeps what it shows.
 */
internal class HomeBackgroundSyncFailureHandler(
    private val presenter: HomePresenter,
) : (SyncWorker.SyncFailure) -> Unit {

    override fun invoke(failure: SyncWorker.SyncFailure) {
        Logger.log("Background sync failed: ${failure.type} ${failure.message}")
        presenter.view.hideLoading()
    }
}
