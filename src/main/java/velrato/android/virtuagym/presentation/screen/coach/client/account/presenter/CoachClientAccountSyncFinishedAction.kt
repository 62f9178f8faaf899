/*
 * Sync-finished action for the client account screen that redraws the presenter's view with
 * freshly synced data.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.presenter

import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.CoachClientSyncFinishedAction

class CoachClientAccountSyncFinishedAction(presenter: CoachClientAccountPresenter) : CoachClientSyncFinishedAction() {
    val presenter: CoachClientAccountPresenter = presenter

    /**
     * The view's data is reloaded before refreshView(), so the refresh draws the synced data.
     */
    override fun onSyncFinished() {
        // presenter.view must already be set; the fragment assigns it in onViewCreated, before it
        // subscribes this action in onResume.
        presenter.view.reloadData()
        presenter.view.refreshView()
    }
}
