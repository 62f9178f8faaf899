/*
 * Holds a static PublishSubject that carries search query strings; SearchGroupsFragment subscribes
 * to it to restart group searches from page 1.
 */
package velrato.android.virtuagym.presentation.screen.ixretix

import velrato.android.common.data.RxBus
import rx.subjects.PublishSubject
import javax.inject.Inject

class IxreTixBus @Inject constructor() : RxBus() {
    companion object {
        private val sUnusedObservable: PublishSubject<Any> = PublishSubject.create()
        val sOnQueryChangedObservable: PublishSubject<String> = PublishSubject.create()
    }
}
