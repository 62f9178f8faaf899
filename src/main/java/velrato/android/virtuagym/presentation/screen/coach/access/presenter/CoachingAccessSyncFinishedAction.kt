/*
 * Bridges the sync bus to the access presenter: when a sync finishes, the presenter is told that
 * the user is logged in.
 */
package velrato.android.virtuagym.presentation.screen.coach.access.presenter

import velrato.android.common.domain.sync.OnSyncFinishedAction

/**
 * Continues to the coach home once the login sync has finished.
 */
class CoachingAccessSyncFinishedAction(private val presenter: CoachingAccessPresenter) : OnSyncFinishedAction() {

    override fun onSyncFinished() {
        presenter.onUserLoggedIn()
    }
}
