package velrato.android.common.data.api.request

import velrato.android.logging.Logger
import org.json.JSONObject

abstract class ApiRequestPut : ApiRequest() {

    abstract fun getJsonBody(): JSONObject?

    final override fun prepareHeaders() {
        // A request without a body sends an empty JSON object.
        val jsonBody = getJsonBody() ?: JSONObject()

        val logOutputString = jsonBody.toString()
        // The same substring rule as in the POST request decides whether the body is logged.
        if (!logOutputString.contains("password", false)) {
            // Only log request bodies without a password
            Logger.log(logOutputString, "Request Body")
            Logger.log("Request Body: $logOutputString", null)
        }
        val body = ApiRequest.createJsonRequestBody(jsonBody)
        prepareRequest("PUT", body)
    }
}
