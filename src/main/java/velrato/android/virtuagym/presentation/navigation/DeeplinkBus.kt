package velrato.android.virtuagym.presentation.navigation

import velrato.android.common.data.RxBus
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import javax.inject.Inject

class DeeplinkBus @Inject constructor() : RxBus() {

    /**
     * Clears the pending deep link of this type once it was handled.
     */
    fun removeData(type: DeeplinkType) {
        if (deeplinkSubject.value?.second == type) {
            deeplinkSubject.onNext(null)
        }
    }

    companion object {
        // The latest deep link, with its payload, waits here until the home screen handles it.
        @JvmField
        val deeplinkSubject: BehaviorSubject<Pair<String, DeeplinkType>?> = BehaviorSubject.create()

        init {
            PublishSubject.create<Void>()
        }
    }
}
