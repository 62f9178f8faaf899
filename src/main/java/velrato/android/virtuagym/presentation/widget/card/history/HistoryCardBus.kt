/*
 * Injectable RxBus whose companion holds one PublishSubject of history card clicks, shared by
 * every instance; subscribers receive only items emitted after subscribing.
 */
package velrato.android.virtuagym.presentation.widget.card.history

import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardItem
import rx.subjects.PublishSubject
import javax.inject.Inject

class HistoryCardBus @Inject constructor() : RxBus() {
    companion object {
        val sItemClickedObservable = PublishSubject.create<HistoryCardItem>()
    }
}
