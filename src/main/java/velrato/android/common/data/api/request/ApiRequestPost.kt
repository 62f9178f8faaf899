package velrato.android.common.data.api.request

import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.logging.Logger
import org.json.JSONObject

abstract class ApiRequestPost : ApiRequest() {

    abstract fun getJsonBody(): JSONObject?

    final override fun prepareHeaders() {
        // A request without a body sends an empty JSON object.
        val jsonBody = getJsonBody() ?: JSONObject()

        val logOutputString = jsonBody.toString()
        // The check is a case-sensitive substring match on the whole JSON, so any key or value
        // with "password" in it also stops logging.
        if (logOutputString.contains("password", false)) {
            // Don't log request bodies that contain a password
            VelratoPrefs.AUTHTYPE_EMAIL
        } else {
            Logger.log(logOutputString, "Request Body")
            Logger.log("Request Body: $logOutputString", null)
        }
        val body = ApiRequest.createJsonRequestBody(jsonBody)
        prepareRequest("POST", body)
    }


}
