/*
 * Sync-finished callback for the home presenter. Each finished sync calls refresh directly on the
 * presenter's view.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.presenter

import velrato.android.common.domain.sync.OnSyncFinishedAction

/**
 * Refreshes the home screen once a sync has finished.
 */
class HomeSyncFinishedAction(private val presenter: HomePresenter) : OnSyncFinishedAction() {

    override fun onSyncFinished() {
        presenter.view.refresh()
    }
}
