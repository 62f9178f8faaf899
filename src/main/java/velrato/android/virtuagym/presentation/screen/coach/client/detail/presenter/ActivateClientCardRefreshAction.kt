/*
 * Callback that ignores its result and pushes a null refresh request onto the activation card's
 * bus.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter

import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateClientBus

/**
 * Runs once the client's new last-invite time is stored: the activation card is asked to refresh.
 */
class ActivateClientCardRefreshAction(private val presenter: ActivateCoachClientPresenter) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // Null is emitted because subscribers only need the signal, not a value.
        ActivateClientBus.refreshRequests.onNext(null)
    }
}
