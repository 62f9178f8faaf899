/*
 * Builds the JSON body for a plan instance request by writing the user id, the remote plan id and
 * both dates, as epoch time, into itself at construction.
 */
package velrato.android.activity_core.domain.api.planinstance.requestbody

import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.logging.Logger
import org.json.JSONException
import org.json.JSONObject

class PlanInstanceJsonRequestBody(planInstance: PlanInstance) : JSONObject() {

    init {
        // If any put throws, the later keys are skipped and the partly filled object is kept; the
        // error is only logged.
        try {
            put("user_id", planInstance.userId)
            put("plan_id", planInstance.planRemoteId)
            put("start_date", planInstance.startDate.toEpochTime())
            put("end_date", planInstance.endDate.toEpochTime())
        } catch (e: JSONException) {
            Logger.recordException(e)
        }
    }
}
