package velrato.android.common.data.http

import velrato.android.logging.Logger
import okhttp3.Request

/**
 * Base class for http requests
 */
abstract class HttpRequest : Request.Builder() {
    abstract fun readPath(): String
    abstract fun readMethod(): String

    /**
     * Can be overridden; defaults to [readPath] followed by [readMethod].
     */
    open fun describe() = readPath() + readMethod()

    /** Sets the HTTP method of the request and its body (null for none). */
    fun prepareRequest(method: String, body: okhttp3.RequestBody?) {
        method(method, body)
    }

    abstract fun prepareParams()
    abstract fun prepareHeaders()


    /**
     * @see okhttp3.Request.Builder.build
     *
     * @return an ok-http request
     */
    final override fun build(): Request {
        // Headers and params are prepared before the endpoint is read, so describe can use what
        // they set.
        prepareHeaders()
        prepareParams()

        // describe is read once so the logged value is the same one passed to f.
        val endpoint = describe()
        Logger.logWithTag(endpoint, "HttpRequest")

        this.url(endpoint)
        // Final so every request passes through the preparation and logging above.
        return super.build()
    }
}
