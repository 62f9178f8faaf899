/*
 * Builds the create, update and delete requests for a plan instance from one shared endpoint
 * builder that also adds the acting club. Create targets the bare path. Update and delete append
 * the instance's remote id as an extra path segment, and all three send or omit the same JSON body
 * built from the model.
 */
package velrato.android.activity_core.domain.api.planinstance.request

import android.net.Uri
import velrato.android.activity_core.domain.api.planinstance.requestbody.PlanInstanceJsonRequestBody
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.request.ApiRequestDelete
import velrato.android.common.data.api.request.ApiRequestPost
import velrato.android.common.data.api.request.ApiRequestPut
import org.json.JSONObject

/**
 * For remote id 57 and acting club 3, the result is plan/instance/57?act_as_club=3. A null id
 * leaves the path as plan/instance.
 */
private fun planInstanceEndpoint(remoteId: Long?): String {
    val builder = Uri.parse("plan/instance").buildUpon()
    remoteId?.let { builder.appendPath(it.toString()) }
    // Preferences are read on each call, so every request built uses the acting club current at
    // that moment.
    builder.appendQueryParameter("act_as_club", VelratoAppBase.prefs.actAsClub().toString())
    return builder.build().toString()
}

/**
 * Creates a plan instance on the server; the answer carries its plan_inst_id.
 */
class PlanInstanceApiRequestPut(val planInstance: PlanInstance) : ApiRequestPut() {
    override fun readMethod(): String = planInstanceEndpoint(null)
    override fun getJsonBody(): JSONObject = PlanInstanceJsonRequestBody(planInstance)
}

/**
 * Updates a plan instance the server already knows.
 */
class PlanInstanceApiRequestPost(val planInstance: PlanInstance) : ApiRequestPost() {
    override fun readMethod(): String = planInstanceEndpoint(planInstance.remoteId)
    override fun getJsonBody(): JSONObject = PlanInstanceJsonRequestBody(planInstance)
}

/**
 * Deletes a plan instance on the server.
 */
class PlanInstanceApiRequestDelete(val planInstance: PlanInstance) : ApiRequestDelete() {
    override fun readMethod(): String = planInstanceEndpoint(planInstance.remoteId)
}
