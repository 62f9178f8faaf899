/*
 * Adds up the numeric results of several singles. They are zipped on the io scheduler, and the
 * total goes to the subscriber.
 */
package velrato.android.common.data

import android.annotation.SuppressLint
import rx.Single
import rx.SingleSubscriber
import rx.schedulers.Schedulers

/**
 * Zips the given singles on the io scheduler and emits the sum of their results, or 0 when there are none.
 */
@SuppressLint("RxLeakedSubscription")
class ZipSinglesAction<T : Number, S : Single<T>>(
    val singles: List<S>
) : Single.OnSubscribe<T> {

    override fun call(singleSubscriber: SingleSubscriber<in T>) {
        // When there are no singles there is nothing to zip, so 0 is emitted at once.
        if (singles.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            singleSubscriber.onSuccess(0 as T)
            return
        }

        Single.zip(singles) { results ->
            @Suppress("UNCHECKED_CAST")
            sum(results) as T
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(singleSubscriber)
    }

    /**
     * The first result picks the arithmetic for all of them. For example, [2L, 3L] gives the Long
     * 5, while [1.5f, 2f] is folded to 3.5f. Any type not matched falls back to Int addition.
     */
    private fun sum(results: Array<out Any?>): Number = when (results[0]) {
        is Long -> results.sumOf { (it as Number).toLong() }
        is Double -> results.sumOf { (it as Number).toDouble() }
        is Float -> results.fold(0f) { acc, v -> acc + (v as Number).toFloat() }
        else -> results.sumOf { (it as Number).toInt() }
    }
}
