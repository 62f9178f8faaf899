/*
 * Sends a new activity to the activity endpoint with no id segment and only the act_as_club
 * preference as a query parameter. The prepared ActivityJsonRequestBody is handed back unchanged
 * as the JSON body.
 */
package velrato.android.activity_core.domain.api.activity.request

import android.net.Uri
import velrato.android.activity_core.domain.api.activity.requestbody.ActivityJsonRequestBody
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.request.ApiRequestPut
import org.json.JSONObject

class ActivityApiRequestPost(val body: ActivityJsonRequestBody) : ApiRequestPut() {

    override fun readMethod(): String {
        val builder = Uri.parse("activity").buildUpon()

        builder.appendQueryParameter("act_as_club", VelratoAppBase.prefs.actAsClub().toString())

        return builder.build().toString()
    }

    override fun getJsonBody(): JSONObject {
        return body
    }
}
