/*
 * Times a process from construction to completion and logs the elapsed milliseconds under the
 * process name. When it was built with a subscriber, it also passes that duration to the
 * subscriber as success.
 */
package velrato.android.common.domain.sync

import velrato.android.logging.Logger
import rx.SingleSubscriber
import rx.functions.Action0
import rx.functions.Action1
import java.util.Locale

open class OnSuccessLogTime<ActionType> : Action0, Action1<ActionType> {
    var subscriber: SingleSubscriber<in Long>? = null
    var processName: String = ""

    val startTime: Long

    constructor(singleSubscriber: SingleSubscriber<in Long>, name: String) : super() {
        subscriber = singleSubscriber
        processName = name
        startTime = System.currentTimeMillis()
    }

    constructor(name: String) {
        processName = name
        startTime = System.currentTimeMillis()
    }

    override fun call() = finish()

    /**
     * Ends the timed process now; the Action0 and Action1 calls come here, so a subclass adds to
     * it by overriding.
     */
    open fun finish() {
        // Example: built at 1000 ms and finished at 1250 ms, it logs "sync : 250ms" and emits 250.
        val duration = System.currentTimeMillis() - startTime
        Logger.logWithTag(
            String.format(
                Locale.ENGLISH,
                "%s : %dms", processName, duration
            ), "Logger"
        )
        if (subscriber != null) {
            subscriber!!.onSuccess(duration)
        }
    }

    /**
     * Final, so the argument is always ignored and every Action1 path reaches call().
     */
    final override fun call(actionType: ActionType) {
        call()
    }
}
