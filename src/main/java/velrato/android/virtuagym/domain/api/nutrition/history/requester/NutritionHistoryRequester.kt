/*
 * Builds a nutrition history GET request for a date range, user and club, and sends it through the
 * inherited sendRequest. The response is mapped with ParseApiResponseToJsonModels wrapped around
 * the injected parser. That mapped Single is passed through RxJavaExtensionsUtils.applySchedulers
 * before it is returned, so callers receive the scheduled stream.
 */
package velrato.android.virtuagym.domain.api.nutrition.history.requester

import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.virtuagym.domain.api.nutrition.history.request.NutritionHistoryRequestGet
import velrato.android.virtuagym.domain.api.nutrition.history.response.NutritionHistoryItemApiResponseParser
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import javax.inject.Inject
import rx.Single

class NutritionHistoryRequester @Inject constructor() : ApiRequester() {

    /**
     * Field-injected; calling fetchNutritionHistory before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var apiResponseParser: NutritionHistoryItemApiResponseParser

    fun fetchNutritionHistory(beginDate: Timestamp, endDate: Timestamp, userId: Int, clubId: Int): Single<List<NutritionHistoryItemJsonModel>> {
        val apiRequest = NutritionHistoryRequestGet(beginDate, endDate, userId, clubId)
        val apiResponse = sendRequest(apiRequest)
        return RxJavaExtensionsUtils.applySchedulers(apiResponse.map(ParseApiResponseToJsonModels(apiResponseParser)))
    }

}
