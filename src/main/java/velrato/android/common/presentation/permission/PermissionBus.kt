/*
 * Process-wide relay: notifyPermissionDecisionChanged pushes into one static PublishSubject that
 * every subscriber shares.
 */
package velrato.android.common.presentation.permission

import rx.Observable
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus

/**
 * Carries the answers to permission requests from the activity to the PermissionRequester that
 * asked.
 */
class PermissionBus : RxBus() {

    companion object {
        @JvmField
        val subject: PublishSubject<PermissionResult> = PublishSubject.create()

        /**
         * A PublishSubject keeps no history, so a subscriber misses any result emitted before it
         * subscribed.
         */
        @JvmStatic
        val sOnRequestPermissionResultObservable: Observable<PermissionResult>
            get() = subject

        @JvmStatic
        fun notifyPermissionDecisionChanged(result: PermissionResult) {
            subject.onNext(result)
        }
    }
}
