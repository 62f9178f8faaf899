/*
 * The subject lives in the companion object, so every bus instance shares one stream of day
 * clicks.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page

import velrato.android.common.data.RxBus
import velrato.android.common.data.unit.Timestamp
import rx.Observable
import rx.subjects.PublishSubject
import javax.inject.Inject

/**
 * Carries the day clicked in a month calendar page to the page's presenter.
 */
class ActivityCalendarPageBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val dayClicks: PublishSubject<Timestamp> = PublishSubject.create()

        /**
         * Exposes the subject as a read-only Observable. Being a PublishSubject, it gives
         * subscribers only the clicks sent after they subscribe.
         */
        val dayClickedObservable: Observable<Timestamp> get() = dayClicks
    }
}
