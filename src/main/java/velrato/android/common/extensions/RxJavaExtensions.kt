/*
 * Several names here are aliases. applySchedulers, withSchedulers and applyIoSchedulers all
 * subscribe on io and observe on the main thread. On a Single, subscribeOnNext, subscribeWith and
 * subscribeOnSuccess all give one success callback with errors logged.
 */
package velrato.android.common.extensions

import rx.Observable
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import velrato.android.common.data.rxjava.OnErrorLogException

/**
 * The helpers of RxJavaExtensionsUtils as extensions, for the callers that call them on the
 * stream itself.
 */
fun <T> Single<T>.applySchedulers(): Single<T> = RxJavaExtensionsUtils.applySchedulers(this)

fun <T> Observable<T>.applySchedulers(): Observable<T> = RxJavaExtensionsUtils.applySchedulers(this)

fun <T> Single<T>.withSchedulers(): Single<T> = RxJavaExtensionsUtils.applySchedulers(this)

fun <T> Observable<T>.withSchedulers(): Observable<T> = RxJavaExtensionsUtils.applySchedulers(this)

fun <T> Single<T>.applyIoSchedulers(): Single<T> = RxJavaExtensionsUtils.applyIoSchedulers(this)

fun <T> Observable<T>.applyIoSchedulers(): Observable<T> = RxJavaExtensionsUtils.applyIoSchedulers(this)

/**
 * Only the delivery thread changes; the work still subscribes wherever it did before.
 */
fun <T> Single<T>.observeOnMainThread(): Single<T> = observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.observeOnMainThread(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.subscribeOnSuccess(onSuccess: (T) -> Unit): Subscription =
    RxJavaExtensionsUtils.subscribeOnSuccess(this, onSuccess)

fun <T> Single<T>.subscribeOnNext(onNext: (T) -> Unit): Subscription = RxJavaExtensionsUtils.subscribeOnNext(this, onNext)

fun <T> Observable<T>.subscribeOnNext(onNext: (T) -> Unit): Subscription = RxJavaExtensionsUtils.subscribeOnNext(this, onNext)

fun <T> Single<T>.subscribeWith(onSuccess: (T) -> Unit): Subscription = RxJavaExtensionsUtils.subscribeWith(this, onSuccess)

fun <T> Observable<T>.subscribeWith(onNext: (T) -> Unit): Subscription = RxJavaExtensionsUtils.subscribeWith(this, onNext)

fun <T> Single<T>.subscribeWithAction(onSuccess: Action1<in T>): Subscription = subscribe(onSuccess, OnErrorLogException())

fun <T> Observable<T>.subscribeWithAction(onNext: Action1<in T>): Subscription = RxJavaExtensionsUtils.subscribe(this, onNext)

/**
 * Suspends until the Single succeeds, throws its error into the coroutine, and unsubscribes if the
 * coroutine is cancelled; awaitSingle does the same.
 */
suspend fun <T> Single<T>.await(): T = RxJavaExtensionsUtils.await(this)

suspend fun <T> Single<T>.awaitSingle(): T = RxJavaExtensionsUtils.await(this)

fun <T> List<Single<T>>.zipAll(): Single<List<T>> = RxJavaExtensionsUtils.zipAll(this)

fun runDelayed(delayMillis: Long, action: () -> Unit): Subscription = RxJavaExtensionsUtils.runDelayed(delayMillis, action)

/**
 * The JvmName avoids a clash with the Single version, since both erase to a List receiver. An
 * empty list yields one empty list at once. Otherwise zip emits once per round: for example,
 * sources emitting 1, 2 and 3, 4, 5 give [1, 3] and then [2, 4].
 */
@JvmName("zipAllObservables")
fun <T> List<Observable<T>>.zipAll(): Observable<List<T>> =
    if (isEmpty()) Observable.just(emptyList()) else Observable.zip(this) { results -> results.map { @Suppress("UNCHECKED_CAST") (it as T) } }

/** Runs the work for its side effects: the result is dropped and an error is only logged. */
fun <T> Single<T>.subscribeIgnoringResult(): Subscription = subscribe({ }, OnErrorLogException())
