/*
 * Tapped days travel through a single PublishSubject in the companion, shared by every instance
 * and every injection; subscribers receive only the days emitted after they subscribe.
 */
package velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page

import rx.Observable
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * Carries the day the user tapped in a month calendar page to the page that shows it.
 */
class CalendarPageBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val dayClicks: PublishSubject<Timestamp> = PublishSubject.create()

        /**
         * All three accessors return the same subject. The JvmName keeps this property's getter
         * from clashing on the JVM with the getDayClickedObservable function.
         */
        @get:JvmName("dayClickedObservableValue")
        val dayClickedObservable: Observable<Timestamp>
            get() = dayClicks

        @JvmStatic
        fun getDayClickedObservable(): Observable<Timestamp> = dayClicks
    }
}
