/*
 * get builds an HttpRequest that fixes the method to GET with no parameters, and the inherited
 * sendRequest runs it with the callback from createCallback. That callback turns both transport
 * failures and HTTP responses into HttpResponse values, so subscribers always get one error type.
 */
package velrato.android.common.data.http

import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.networking.api.BackendHost
import javax.inject.Inject
import okhttp3.Call
import okhttp3.Response
import rx.Single
import rx.SingleSubscriber
import java.io.IOException

/**
 * Plain HTTP requests outside the app's API (such as the public IP lookup): the answer is the
 * response body as text. A failed request or a status outside 2xx ends the Single with an
 * HttpError.
 */
open class HttpRequester @Inject constructor() : HttpClient<String>() {

    /**
     * The URL goes through BackendHost.resolve before it is requested.
     */
    fun get(url: String): Single<String> = sendRequest(object : HttpRequest() {
        override fun readPath(): String = BackendHost.resolve(url)
        override fun readMethod(): String = ""
        override fun prepareParams() {}
        override fun prepareHeaders() {
            prepareRequest("GET", null)
        }
    })

    override fun createCallback(subscriber: SingleSubscriber<in String>): AsyncRequestCallback =
        object : AsyncRequestCallback(subscriber) {
            override fun onFailure(call: Call, e: IOException) {
                // The base class's failure handling runs before the subscriber is told.
                super.onFailure(call, e)
                val request = call.request()
                // A transport failure has no status, so it is reported with code 599, the
                // exception message or an empty one, an empty body, and the request's method and
                // URL.
                subscriber.onError(HttpError(HttpResponse(599, e.message ?: "", "", request.method, request.url.toString())))
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read in full before close() releases the response; a missing body
                // becomes an empty string.
                val body = response.body?.string() ?: ""
                response.close()
                // Method and URL come from response.request, the request that produced this
                // response.
                val httpResponse = HttpResponse(response.code, response.message, body, response.request.method, response.request.url.toString())
                if (httpResponse.isSuccessful) {
                    subscriber.onSuccess(body)
                } else {
                    subscriber.onError(HttpError(httpResponse))
                }
            }
        }
}
