/*
 * An injectable RxBus whose companion holds one PublishSubject of day timestamps, and every
 * instance shares it.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail

import velrato.android.common.data.RxBus
import velrato.android.common.data.unit.Timestamp
import rx.subjects.PublishSubject
import javax.inject.Inject

class ActivityDiaryDayBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val dayTimestampSubject: PublishSubject<Timestamp> = PublishSubject.create()
    }
}
