/*
 * Sends HTTP requests through the HttpClient base and turns each result into an ApiResponse
 * delivered through an rx Single. Before sending, write requests are refused locally while another
 * account or a test account is active. A refused write, an IO failure and an unsuccessful status
 * each go through ApiErrorHandler.handleError first and then reach the subscriber as an HttpError,
 * so the handler's effects precede the subscriber's onError.
 */
package velrato.android.common.data.api

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.data.api.errorhandling.ApiErrorHandler
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.http.HttpClient
import velrato.android.common.data.http.HttpRequest
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.io.IOException

import javax.inject.Inject

import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.connection.RealCall

import rx.Single
import rx.SingleSubscriber

@StabilityInferred(parameters = 0)
open class ApiClient @Inject constructor() : HttpClient<ApiResponse>() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var apiErrorHandler: ApiErrorHandler

    @Inject
    lateinit var actAsOtherAccountProvider: ActAsOtherAccountProvider

    override fun sendRequest(request: HttpRequest): Single<ApiResponse> {
        // Regex.matches needs the whole method to match, so PUT, POST and DELETE are refused,
        // while GET and any other method, such as PATCH, still go out.
        val isApiRequestUnsupportedForAppleTestAccounts =
            actAsOtherAccountProvider.isActAsOtherAccountEnabled() &&
                Regex("PUT|POST|DELETE").matches(request.build().method)
        return if (isApiRequestUnsupportedForAppleTestAccounts) {
            val okHttpRequest = request.build()
            // Status 499 with an empty body marks a request refused locally. The method and URL
            // come from the built request so the error handler can report them.
            val response = ApiResponse(
                499,
                resourceRetriever.getString(R.string.apple_test_account_action_unsupported_action),
                "",
                okHttpRequest.method,
                okHttpRequest.url.toString()
            )
            ApiErrorHandler.handleError(response)
            Single.error(HttpError(response))
        } else {
            super.sendRequest(request)
        }
    }

    override fun createCallback(subscriber: SingleSubscriber<in ApiResponse>): AsyncRequestCallback {
        return ApiRequestCallback(subscriber)
    }

    inner class ApiRequestCallback(val mSubscriber: SingleSubscriber<in ApiResponse>) : AsyncRequestCallback(mSubscriber) {
        override fun onFailure(call: Call, e: IOException) {
            // The base failure handling runs first. Here the IOException is then replaced by a 599
            // response carrying a timeout message.
            super.onFailure(call, e)
            val message = resourceRetriever.getString(R.string.error_server_timeout)
            val request: Request = call.request()

            val response = ApiResponse(599, message, "", request.method, request.url.toString())
            ApiErrorHandler.handleError(response)
            val error: HttpError = HttpError(response)
            mSubscriber.onError(error)
        }

        override fun onResponse(call: Call, okHttpResponse: Response) {
            val httpResponseCode = okHttpResponse.code
            val httpResponseMessage = okHttpResponse.message
            // The body is asserted non-null and read fully into a string before it is closed, so
            // the ApiResponse holds the complete text.
            val responseBody: ResponseBody = okHttpResponse.body!!
            val httpResponseBody = responseBody.string()
            val request = okHttpResponse.request
            val response = ApiResponse(httpResponseCode, httpResponseMessage, httpResponseBody, request.method, request.url.toString())
            responseBody.close()
            // ApiResponse.isSuccessful decides success, and only failures pass through the error
            // handler.
            if (response.isSuccessful) {
                mSubscriber.onSuccess(response)
            } else {
                ApiErrorHandler.handleError(response)
                val httpError: HttpError = HttpError(response)
                mSubscriber.onError(httpError)
            }
        }
    }
}
