package velrato.android.common.extensions

import velrato.android.common.data.api.response.ApiResponse
import rx.functions.Func1

/**
 * One class serves two roles: as an Action1 it runs the callback only for kind 0, and as a Func1
 * it runs it on unsuccessful responses.
 */
class CallbackAction(val callback: () -> Unit, val kind: Int) : Func1<ApiResponse, ApiResponse> {
    // As an action (its Action1 form, which clashes on the JVM with the Func1 call below).
    @JvmName("callAction")
    fun call(o: Any?) {
        when (kind) {
            0 -> callback()
            // Errors are ignored
            else -> Unit
        }
    }

    /**
     * Passes the response through unchanged so it can sit inside a map step without altering the
     * stream.
     */
    override fun call(response: ApiResponse): ApiResponse {
        if (!response.isSuccessful) {
            callback()
        }
        return response
    }
}
