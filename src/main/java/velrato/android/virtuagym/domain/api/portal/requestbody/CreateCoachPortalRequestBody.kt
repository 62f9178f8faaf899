/*
 * A JSON object filled once at construction with the coach portal sign-up fields, then sent as the
 * body of CreateCoachPortalApiRequestPost.
 */
package velrato.android.virtuagym.domain.api.portal.requestbody

import velrato.android.common.domain.api.JsonObject
import org.json.JSONArray

class CreateCoachPortalRequestBody(
        clubName: String, 
        clubPhone: String, 
        surveyClientAmount: String, 
        hasPhysicalLocation: Boolean, 
        surveyGoals: List<String>
) : JsonObject() {
    
    init {
        put("club_name", clubName)
        put("club_phone", clubPhone)
        put("survey_client_amount", surveyClientAmount)
        put("has_physical_location", hasPhysicalLocation)
        // The goals list is wrapped in a JSONArray, so an empty list is sent as [].
        put("survey_goals", JSONArray(surveyGoals))
    }
}
