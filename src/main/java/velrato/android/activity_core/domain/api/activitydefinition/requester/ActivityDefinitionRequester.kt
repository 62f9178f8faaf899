/*
 * Sends a definition GET request and turns its response into ActivityDefinition objects. The base
 * class sends the request, the injected parser turns the raw response into JSON models, and the
 * mapper turns those into entities.
 */
package velrato.android.activity_core.domain.api.activitydefinition.requester

import velrato.android.activity_core.domain.api.activitydefinition.response.ActivityDefinitionApiResponseParser
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import rx.Single
import javax.inject.Inject

class ActivityDefinitionRequester @Inject constructor(): ApiRequester() {
    /**
     * Both fields are set by injection after construction; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiResponseParser: ActivityDefinitionApiResponseParser
    @Inject
    lateinit var mapper: ActivityDefinitionMapper

    /**
     * The request passed in decides which definitions are fetched; an exception thrown while
     * parsing or mapping ends the Single with an error instead of a list.
     */
    fun fetchActivityDefinitions(apiRequestGet: ApiRequestGet) : Single<List<ActivityDefinition>> {
        return sendRequest(apiRequestGet)
                .map(ParseApiResponseToJsonModels(apiResponseParser))
                .map(MapJsonModelsToEntities(mapper))
    }
}
