/*
 * Sends app logging to Firebase Crashlytics: every text overload ends in logWithTag, which adds
 * the tag and strips API keys, while exception calls end in recordException.
 */
package velrato.android.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

object Logger {
    @JvmStatic
    fun recordMessage(message: String) {
        // Wrapping the text in a Throwable records it as a non-fatal exception, with the stack
        // trace of this call.
        val exception = Throwable(message)
        recordException(exception)
    }

    @JvmStatic
    fun recordException(exception: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    @JvmStatic
    fun logWithTag(message: String?, tag: String?) {
        // Removes one character before api_key= and the rest of that line, so "a?b=1&api_key=xyz"
        // becomes "a?b=1"; a null message is logged as "tag: null".
        val apiKeyRegex = ".api_key=.+"
        val filteredMessage = message?.replace(apiKeyRegex.toRegex(), "")
        FirebaseCrashlytics.getInstance().log("$tag: $filteredMessage")
    }

    @JvmStatic
    fun log(message: String?) {
        logWithTag(message, Logger::class.java.simpleName)
    }

    @JvmStatic
    fun log(message: String?, tag: String?) {
        logWithTag(message, tag)
    }

    /** A debug line, logged like log. */
    @JvmStatic
    fun d(message: String?) {
        log(message)
    }

    @JvmStatic
    fun logException(exception: Throwable) {
        recordException(exception)
    }
}
