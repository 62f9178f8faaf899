/*
 * Relays back presses from FragmentBackStackHandler to subscribers through one PublishSubject
 * shared by every bus instance. Any instance therefore receives every press, but only presses
 * posted after it subscribed.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Tells the screen that a back press popped the placeholder entry that FragmentBackStackHandler
 * listens for.
 */
class FragmentBackStackHandlerBus @Inject constructor() : RxBus() {

    companion object {
        /**
         * Held in the companion object, so the handler can post without holding a bus instance.
         */
        val backPressedSubject: PublishSubject<Any> = PublishSubject.create()

        fun postBackPressed() {
            backPressedSubject.onNext(Unit)
        }
    }

    fun subscribeToBackPressed(action: Action1<Any>): Subscription = subscribeSafely(backPressedSubject, action)

    /**
     * An alias that subscribes to the same back-press stream.
     */
    fun subscribe(action: Action1<Any>): Subscription = subscribeToBackPressed(action)
}
