/*
 * Describes a V1 POST that asks the server to create a coaching portal, sending a prebuilt
 * CreateCoachPortalRequestBody as the JSON payload without changes.
 */
package velrato.android.virtuagym.domain.api.portal.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestPost
import velrato.android.virtuagym.domain.api.portal.requestbody.CreateCoachPortalRequestBody
import org.json.JSONObject

class CreateCoachPortalApiRequestPost(val requestBody: CreateCoachPortalRequestBody) : ApiRequestPost() {
    override val version = ApiRequest.Version.V1

    /**
     * Produces the relative path "portal/create?type=freemium_coaching", with Uri.Builder encoding
     * the query value.
     */
    override fun readMethod() = Uri.parse("portal/create").buildUpon()
            .appendQueryParameter("type", "freemium_coaching")
            .build()
            .toString()

    override fun getApiVersion() = version
    override fun getJsonBody(): JSONObject = requestBody
}
