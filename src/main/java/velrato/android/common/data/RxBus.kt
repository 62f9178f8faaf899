package velrato.android.common.data

import velrato.android.common.data.rxjava.OnErrorLogException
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
            observable: PublishSubject<T>,
            action: Action1<in T>
        ): Subscription {
            // Both observing and subscribing happen on the main thread, so the action always runs
            // there; errors go to OnErrorLogException instead of crashing.
            return observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(action, OnErrorLogException())
        }
    }
}
