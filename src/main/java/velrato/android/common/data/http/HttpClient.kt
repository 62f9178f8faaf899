package velrato.android.common.data.http

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import velrato.android.common.injection.CommonInjector
import velrato.android.logging.Logger
import okhttp3.Call
import okhttp3.OkHttpClient
import rx.Single
import rx.SingleSubscriber
import rx.schedulers.Schedulers
import java.io.IOException

/**
 * Sends an ``HttpRequest`` asynchronously and handles its response through an ``AsyncRequestCallback``.
 */
abstract class HttpClient<ReturnType> {
    /**
     * Fetched once per client instance when it is constructed.
     */
    val client: OkHttpClient = CommonInjector.applicationComponent.okHttpClient()

    /**
     * Sends a request
     *
     * @param request An HttpRequest object
     */
    open fun sendRequest(request: HttpRequest): Single<ReturnType> {
        // The request is built only when the Single is subscribed.
        val onSubscribe = AsyncRequestFunction(request)
        return Single
            .create(onSubscribe)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    open inner class AsyncRequestFunction(
        val request: HttpRequest
    ) : Single.OnSubscribe<ReturnType> {
        final override fun call(singleSubscriber: SingleSubscriber<in ReturnType>) {
            // build runs prepareHeaders and prepareParams, so the request is prepared on each
            // subscription.
            val okRequest = request.build()
            // The call is enqueued, so the response arrives on the callback rather than in this
            // method.
            FirebasePerfOkHttpClient.enqueue(client.newCall(okRequest), createCallback(singleSubscriber))
        }
    }

    /**
     * Creates a callback to handle the response
     *
     * @return [okhttp3.Callback]
     */
    abstract fun createCallback(subscriber: SingleSubscriber<in ReturnType>): AsyncRequestCallback

    /**
     * An abstract request callback class which also logs failed requests
     */
    abstract inner class AsyncRequestCallback(subscriber: SingleSubscriber<in ReturnType>) : okhttp3.Callback {
        /**
         * Only logs the failure; subclasses must tell the subscriber if it should get an error.
         */
        override fun onFailure(call: Call, e: IOException) {
            Logger.logWithTag(call.request().url.toString(), "Request URL")
            Logger.recordException(e)
        }
    }
}
