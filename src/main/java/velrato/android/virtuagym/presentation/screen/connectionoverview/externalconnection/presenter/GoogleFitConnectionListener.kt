/*
 * Reacts to GoogleFitInteractor connection events on behalf of
 * GoogleFitConnectionOverviewPresenter. A connect starts a sync of the last 30 days on the
 * schedulers set by applySchedulers, and its results go to RetrieveActivitiesSubscription. A
 * disconnect only hides the progress indicator.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter

import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.features.connections.domain.model.googlefit.GoogleFitInteractor

class GoogleFitConnectionListener(val presenter: GoogleFitConnectionOverviewPresenter) : GoogleFitInteractor.Listener {
    override fun onConnected() {

        // Adding to the shared CompositeSubscription ties this sync to the presenter's
        // subscriptions instead of leaving it standalone.
        presenter.subscriptions.add(
                presenter.googleFitActivityInteractor.syncLast30Days()
                        .applySchedulers()
                        .subscribeOnNext(RetrieveActivitiesSubscription(presenter))
        )
    }

    override fun onDisconnected() {
        // Without a sync, disconnecting is the only point that clears the progress indicator.
        presenter.view.hideProgress()
    }
}
