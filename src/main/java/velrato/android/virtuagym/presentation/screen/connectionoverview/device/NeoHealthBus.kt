/*
 * A PublishSubject held in the companion object is shared by every instance, so all injected buses
 * use one stream; emissions carry no payload, only the signal.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.device

import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Tells the connections screen that a Neo Health device was connected or removed.
 */
class NeoHealthBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val subject: PublishSubject<Void?> = PublishSubject.create()
    }
}
