/*
 * Holds a Google Fit overview presenter's dependencies: two interactors injected into fields, a
 * view that must be assigned by hand, and a CompositeSubscription for grouping Rx subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter

import velrato.android.common.presentation.base.Presenter
import velrato.android.features.connections.domain.model.googlefit.GoogleFitActivityInteractor
import velrato.android.features.connections.domain.model.googlefit.GoogleFitInteractor
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.presenter.ConnectionOverviewPresenter

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class GoogleFitConnectionOverviewPresenter @Inject constructor() : Presenter() {

    @Inject lateinit var googleFitInteractor: GoogleFitInteractor
    @Inject lateinit var googleFitActivityInteractor: GoogleFitActivityInteractor
    /**
     * Not injected, so reading it before assignment, as RetrieveActivitiesSubscription does,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var view: ConnectionOverviewPresenter.View
    val subscriptions = CompositeSubscription()
}
