/*
 * Three publish subjects live in the companion object, so every injected instance shares the same
 * streams of refresh requests, activate clicks and activated history card items; subscribers
 * receive only events emitted after they subscribe.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.activateclient

import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardItem
import javax.inject.Inject
import rx.subjects.PublishSubject

class ActivateClientBus @Inject constructor() : RxBus() {

    companion object {
        val refreshRequests: PublishSubject<Void?> = PublishSubject.create()
        val activateClicks: PublishSubject<Void?> = PublishSubject.create()
        val activatedCardItems: PublishSubject<HistoryCardItem> = PublishSubject.create()
    }
}
