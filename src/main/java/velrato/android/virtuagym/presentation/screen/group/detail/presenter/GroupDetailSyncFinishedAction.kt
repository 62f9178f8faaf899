/*
 * A sync-finished callback built with the no-argument OnSyncFinishedAction constructor, which
 * hands each finished sync to the group detail presenter.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.presenter

import velrato.android.common.domain.sync.OnSyncFinishedAction

/**
 * Refreshes the group detail view after a sync has finished.
 */
class GroupDetailSyncFinishedAction(private val presenter: GroupDetailPresenter) : OnSyncFinishedAction() {

    /**
     * Runs after every finished sync, so a refresh happens whether or not this group changed.
     */
    override fun onSyncFinished() {
        // Only a refresh; the loader and header actions are not touched here.
        presenter.updateItems()
    }
}
