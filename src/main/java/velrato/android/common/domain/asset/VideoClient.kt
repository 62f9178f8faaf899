/*
 * Performs HTTP requests for video assets and turns OkHttp callbacks into RxJava Single results.
 * The client creates one callback for each subscriber. Each response is wrapped in a VideoResponse
 * and passed on when it succeeds; otherwise it is reported and emitted as an HttpError. Network
 * failures also end the Single with an HttpError.
 */
package velrato.android.common.domain.asset

import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.http.HttpClient
import velrato.android.common.data.http.HttpResponse
import velrato.android.common.domain.asset.response.VideoResponse
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import okhttp3.Response
import okhttp3.Call
import rx.SingleSubscriber
import java.io.IOException
import javax.inject.Inject

class VideoClient @Inject constructor() : HttpClient<VideoResponse>() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    override fun createCallback(subscriber: SingleSubscriber<in VideoResponse>): AsyncRequestCallback {
        return VideoRequestCallback(subscriber)
    }

    inner class VideoRequestCallback(subscriber: SingleSubscriber<in VideoResponse>) : AsyncRequestCallback(subscriber) {

        private val subscriber: SingleSubscriber<in VideoResponse> = subscriber

        override fun onResponse(call: Call, response: Response) {
            val httpResponse = VideoResponse(
                    response.code,
                    response.message,
                    response.body!!,
                    response.request.method,
                    response.request.url.toString()
            )

            if (response.isSuccessful) {
                subscriber.onSuccess(httpResponse)
            } else {
                // Error responses are reported first and then delivered wrapped in HttpError, so
                // each response ends the Single through exactly one of onSuccess or onError.
                httpResponse.reportError()
                subscriber.onError(HttpError(httpResponse))
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            // The base failure handling runs before the subscriber is notified. The message comes
            // from app resources, so resourceRetriever must be injected before any call can fail.
            super.onFailure(call, e)
            // A failed call is reported as a synthetic 599 response with a timeout message
            val response = HttpResponse(599, resourceRetriever.getString(R.string.error_server_timeout), "", call.request().method, call.request().url.toString())
            val error = HttpError(response)
            subscriber.onError(error)
        }
    }
}
