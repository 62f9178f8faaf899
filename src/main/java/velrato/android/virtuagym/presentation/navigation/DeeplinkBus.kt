package velrato.android.virtuagym.presentation.navigation

import velrato.android.common.data.RxBus
import rx.subjects.PublishSubject
import javax.inject.Inject

class DeeplinkBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val deeplinkSubject: PublishSubject<Void> = PublishSubject.create<Void>()

        init {
            PublishSubject.create<Void>()
        }
    }
}
