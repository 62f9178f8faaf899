/*
 * Receives the failure of the my-plan sync and, whatever its type or message, switches the
 * presenter's view to its empty state; the failure argument is never read.
 */
package velrato.android.virtuagym.presentation.screen.home.myplan.presenter

import velrato.android.common.domain.sync.worker.SyncWorker

/**
 * Sync-failure callback for the presenter's full sync; every failure shows the same sync error,
 * since the failure value is never read.
 */
internal class HomeMyPlanSyncFailureHandler(
    private val presenter: HomeMyPlanPresenter,
) : (SyncWorker.SyncFailure) -> Unit {

    override fun invoke(failure: SyncWorker.SyncFailure) {
        presenter.view.showEmptyState()
    }
}
