/*
 * Passes every error to Logger.recordException; being open, subclasses can override call to add
 * handling.
 */
package velrato.android.common.data.rxjava

import rx.functions.Action1
import velrato.android.logging.Logger

/**
 * An error handler for Rx streams that only reports the error.
 */
open class OnErrorLogException : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        Logger.recordException(throwable)
    }
}
