/*
 * Lets the shared ApiResponseParser read answers into ActivityDefinitionApiResponse, whose results
 * then give the definitions.
 */
package velrato.android.activity_core.domain.api.activitydefinition.response

import velrato.android.activity_core.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel
import velrato.android.common.data.json.ApiResponseParser
import javax.inject.Inject

/**
 * Only supplies the response class, so the shared parser reads activity definitions.
 */
class ActivityDefinitionApiResponseParser @Inject constructor() : ApiResponseParser<ActivityDefinitionApiResponse, ActivityDefinitionJsonModel>() {
    /**
     * The class the shared parser is told to read each answer into.
     */
    override fun getApiResponseType(): Class<ActivityDefinitionApiResponse> {
        return ActivityDefinitionApiResponse::class.java
    }
}
