/*
 * Logs a failed API response's method, URL, status code and body, then reports the error through
 * the response itself. For the auth-related status codes checked below, it also sets the
 * "acount_error" boolean flag.
 */
package velrato.android.common.data.api.errorhandling

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.logging.Logger
import java.net.HttpURLConnection
import javax.inject.Inject

class ApiErrorHandler @Inject constructor() {

    companion object {
        fun handleError(response: ApiResponse) {
            Logger.logWithTag(response.requestMethod, "Request Method")
            Logger.logWithTag(response.requestUrl, "Request URL")
            // Any non-positive status code is logged as -4; for example, 0 logs "-4". The flag
            // check below still uses the raw code.
            Logger.logWithTag((if (response.statusCode > 0) response.statusCode else -4).toString() + "", "Response StatusCode")

            val body = response.responseBody
            Logger.logWithTag(body, "Response Body")

            response.reportError()

            val statusCode = response.statusCode
            @Suppress("MagicNumber")
            if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
                    || statusCode == HttpURLConnection.HTTP_FORBIDDEN
                    || statusCode == 450 || statusCode == 427 || statusCode == 428) {
                // Set for 401, 403 and the three listed codes; any other code leaves the flag
                // unchanged.
                SharedHelpers.putBoolean(VelratoAppBase.Companion, "acount_error", true)
            }
        }
    }
}
