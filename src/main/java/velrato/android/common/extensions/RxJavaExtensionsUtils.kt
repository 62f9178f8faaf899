/*
 * Shared RxJava helpers for scheduling, one-callback subscriptions, zipping lists of Singles,
 * delayed main thread actions and a coroutine bridge. Most public names are aliases of one
 * implementation, so a change to applySchedulers, subscribeOnSuccess, subscribeInto,
 * combineSingles or await changes every name built on it.
 */
package velrato.android.common.extensions

import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Observable
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.data.rxjava.OnErrorLogException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Helpers for RxJava streams: where they run, and subscribing with only the callbacks a caller
 * needs. Errors without a handler of the caller's are reported by OnErrorLogException.
 */
object RxJavaExtensionsUtils {

    /** Work on the io threads, results on the main thread. */
    @JvmStatic
    fun <T> applySchedulers(single: Single<T>): Single<T> =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Same pair for an Observable: the source subscribes on io, and every emission, completion and
     * error is delivered on the main thread.
     */
    @JvmStatic
    fun <T> applySchedulers(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Alias of applySchedulers, named after the thread pair it sets.
     */
    @JvmStatic
    fun <T> applySubIoObservingMain(single: Single<T>): Single<T> = applySchedulers(single)

    /** Work on the io threads, results on the main thread: every caller hands them to views. */
    @JvmStatic
    fun <T> applyIoSchedulers(single: Single<T>): Single<T> = applySchedulers(single)

    @JvmStatic
    fun <T> applyIoSchedulers(observable: Observable<T>): Observable<T> = applySchedulers(observable)

    /**
     * Another alias of applySchedulers; the wrapping adds nothing else.
     */
    @JvmStatic
    fun <T> wrapSingle(single: Single<T>): Single<T> = applySchedulers(single)

    @JvmStatic
    fun <T> subscribe(observable: Observable<T>, onNext: Action1<in T>): Subscription =
        observable.subscribe(onNext, OnErrorLogException())

    /**
     * The Kotlin lambda is adapted to a success action. Without the error action, a failing Single
     * would throw OnErrorNotImplementedException, so here errors are only logged.
     */
    @JvmStatic
    fun <T> subscribeOnSuccess(single: Single<T>, onSuccess: (T) -> Unit): Subscription =
        single.subscribe({ onSuccess(it) }, OnErrorLogException())

    @JvmStatic
    fun <T> subscribeWithCallback(single: Single<T>, onSuccess: (T) -> Unit): Subscription = subscribeOnSuccess(single, onSuccess)

    /**
     * A Single succeeds at most once, so onNext runs at most once, exactly as in
     * subscribeOnSuccess.
     */
    @JvmStatic
    fun <T> subscribeOnNext(single: Single<T>, onNext: (T) -> Unit): Subscription = subscribeOnSuccess(single, onNext)

    /**
     * Every emission reaches onNext; completion is ignored, and an error is logged and ends the
     * stream.
     */
    @JvmStatic
    fun <T> subscribeOnNext(observable: Observable<T>, onNext: (T) -> Unit): Subscription =
        observable.subscribe({ onNext(it) }, OnErrorLogException())

    @JvmStatic
    fun <T> subscribeWith(single: Single<T>, onSuccess: (T) -> Unit): Subscription = subscribeOnSuccess(single, onSuccess)

    @JvmStatic
    fun <T> subscribeWith(observable: Observable<T>, onNext: (T) -> Unit): Subscription = subscribeOnNext(observable, onNext)

    /** Subscribes and keeps the subscription in the container, so it ends with its owner. */
    @JvmStatic
    fun <T> subscribeInto(subscriptions: CompositeSubscription, single: Single<T>, onSuccess: (T) -> Unit): Subscription {
        val subscription = subscribeOnSuccess(single, onSuccess)
        // The Single is already subscribed by this point; if the container was unsubscribed, add
        // unsubscribes this subscription at once.
        subscriptions.add(subscription)
        // Also returned, so a caller can end this subscription alone without clearing the
        // container.
        return subscription
    }

    @JvmStatic
    fun <T> subscribeAndAdd(subscriptions: CompositeSubscription, single: Single<T>, onSuccess: (T) -> Unit): Subscription =
        subscribeInto(subscriptions, single, onSuccess)

    /** Runs the stream for its side effects only. */
    @JvmStatic
    fun <T> subscribeSilently(single: Single<T>): Subscription = single.subscribe({ }, OnErrorLogException())

    @JvmStatic
    fun <T> subscribeAndForget(single: Single<T>): Subscription = subscribeSilently(single)

    /** Runs the action on the main thread after the delay, unless unsubscribed before. */
    @JvmStatic
    fun runDelayed(delayMillis: Long, action: () -> Unit): Subscription =
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ action() }, OnErrorLogException())

    /** One Single with the results of all, in their order; an empty list gives an empty list. */
    @JvmStatic
    fun <T> combineSingles(singles: List<Single<T>>): Single<List<T>> {
        // The empty case is answered before zip, so zip always gets at least one source.
        if (singles.isEmpty()) {
            return Single.just(emptyList())
        }
        // zip waits for every Single to succeed and fails with the first error. Results arrive as
        // an Object array in list order and are cast back to T; for example, Singles of 1, 2, 3
        // give [1, 2, 3].
        return Single.zip(singles) { results -> results.map { @Suppress("UNCHECKED_CAST") (it as T) } }
    }

    @JvmStatic
    fun <T> zipAll(singles: List<Single<T>>): Single<List<T>> = combineSingles(singles)

    /** Waits, without blocking the coroutine's thread, for the Single's value. */
    @JvmStatic
    suspend fun <T> await(single: Single<T>): T = suspendCancellableCoroutine { continuation ->
        val subscription = single.subscribe({ continuation.resume(it) }, { continuation.resumeWithException(it) })
        // Cancelling the coroutine unsubscribes, so the Single's work stops with it; because the
        // callbacks are already set, a Single that finishes during subscribe resumes at once.
        continuation.invokeOnCancellation { subscription.unsubscribe() }
    }

    @JvmStatic
    suspend fun <T> awaitSingle(single: Single<T>): T = await(single)
}
