/*
 * Screen event bus built on RxBus, holding two shared static PublishSubject<Int> streams that Java
 * code reads as plain fields through @JvmField.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail

import velrato.android.common.data.RxBus
import rx.subjects.PublishSubject
import javax.inject.Inject

class StreamItemDetailBus @Inject constructor() : RxBus() {
    companion object {
        @JvmField
        val sUserImageClickedObservable: PublishSubject<Int> = PublishSubject.create()
        @JvmField
        val sUserNameClickedObservable: PublishSubject<Int> = PublishSubject.create()
    }
}
