/*
 * Callback that ignores the number it receives and only hides the presenter view's progress.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter

internal class RetrieveActivitiesSubscription(val presenter: GoogleFitConnectionOverviewPresenter) : (Number) -> Unit {
    override fun invoke(number: Number) {
        presenter.view.hideProgress()
    }
}
