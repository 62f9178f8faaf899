package velrato.android.common.data

import velrato.android.common.data.rxjava.OnErrorLogException
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.subjects.PublishSubject

/**
 * An Event Bus
 */
abstract class RxBus {
    companion object {
        /**
         * Linked Subscription that safely combines Subscribing,
         * ObserverOn and subscribeOn with Error handling and log reporting.
         *
         * @param T is the EventType that exists in the publishSubject (and in the Action1).
         */
        fun <T> subscribeSafely(
            observable: Observable<T>,
            action: Action1<in T>
        ): Subscription {
            // Both observing and subscribing happen on the main thread, so the action always runs
            // there; errors go to OnErrorLogException instead of crashing.
            return observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(action, OnErrorLogException())
        }

        // The other names callers subscribe to a bus by.
        fun <T> subscribe(observable: Observable<T>, action: Action1<in T>): Subscription = subscribeSafely(observable, action)

        fun <T> safeSubscribe(observable: Observable<T>, action: Action1<in T>): Subscription = subscribeSafely(observable, action)

        fun <T> strictSubscribe(observable: Observable<T>, action: Action1<in T>): Subscription = subscribeSafely(observable, action)
    }

    /** subscribeSafely, for callers that hold a bus instance. */
    fun <T> subscribeSafely(observable: Observable<T>, action: Action1<in T>): Subscription =
        RxBus.subscribeSafely(observable, action)
}
