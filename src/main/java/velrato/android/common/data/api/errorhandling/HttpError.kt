package velrato.android.common.data.api.errorhandling

import velrato.android.common.data.http.HttpResponse
import java.net.HttpURLConnection

/**
 * The throwable's message is the response's status message, which is also what getErrorMessage
 * returns.
 */
class HttpError(val httpResponse: HttpResponse) : Throwable(httpResponse.getStatusMessage()) {

    fun getErrorMessage() : String {
        return httpResponse.getStatusMessage()
    }

    @get:JvmName("errorMessageValue")
    val errorMessage: String
        get() = getErrorMessage()

    /**
     * True for the 4xx codes, the errors a retry of the same request would not cure.
     */
    fun isClientError(): Boolean = httpResponse.statusCode in 400..499

    val isNotFound: Boolean
        get() {
            val statusCode = httpResponse.statusCode
            // 420 counts as not found, the same as 404.
            @Suppress("MagicNumber")
            return statusCode == HttpURLConnection.HTTP_NOT_FOUND
                    || statusCode == 420
        }
}
