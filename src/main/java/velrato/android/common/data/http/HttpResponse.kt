/*
 * Holds the status, message, body, request method and URL of one HTTP exchange, judges success by
 * a 2xx status, and can record the response as an HttpError through the logger.
 */
package velrato.android.common.data.http

import android.text.TextUtils
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.logging.Logger

/**
 * A class that encapsulates an API response
 * If there's an error related to the response
 * this object also handles logging it
 */
open class HttpResponse(
    val statusCode: Int,
    val responseStatusMessage: String,
    val responseBody: String,
    val requestMethod: String,
    val requestUrl: String,
) {

    /**
     * Alias for statusCode, read on each access.
     */
    val code: Int
        get() = statusCode

    /**
     * Every branch, the else included, records the same HttpError, so any status code, even a
     * successful one, is reported.
     */
    fun reportError() {
        when (statusCode) {
            HTTP_NOT_FOUND -> Logger.recordException(HttpError(this))
            HTTP_FORBIDDEN -> Logger.recordException(HttpError(this))
            HTTP_UNAUTHORIZED -> Logger.recordException(HttpError(this))
            420 -> Logger.recordException(HttpError(this))
            450 -> Logger.recordException(HttpError(this))
            503 -> Logger.recordException(HttpError(this))
            599 -> Logger.recordException(HttpError(this))
            427 -> Logger.recordException(HttpError(this))
            428 -> Logger.recordException(HttpError(this))
            else -> Logger.recordException(HttpError(this))
        }
    }

    /**
     * An empty message is replaced by a fixed placeholder so callers always get readable text.
     */
    fun getStatusMessage(): String = when(TextUtils.isEmpty(responseStatusMessage)) {
        true -> "No statusMessage in result"
        else -> responseStatusMessage
    }

    /**
     * Returns the result of (httpStatusCode >= 200 && httpStatusCode < 300), i.e. if the request was successful.
     */
    val isSuccessful: Boolean
        get() = statusCode >= HTTP_OK && statusCode < HTTP_MULT_CHOICE

    /**
     * The 200 and 300 bounds make isSuccessful half-open: 204 counts as success, 300 does not.
     */
    companion object {
        const val HTTP_OK = 200
        const val HTTP_MULT_CHOICE = 300
        const val HTTP_UNAUTHORIZED = 401
        const val HTTP_FORBIDDEN = 403
        const val HTTP_NOT_FOUND = 404
    }
}
