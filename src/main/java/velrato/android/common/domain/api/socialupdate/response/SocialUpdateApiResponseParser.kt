/*
 * Tells the shared ApiResponseParser to read list responses as SocialUpdateApiResponse; the
 * requester hands it to ParseApiResponseToJsonModels when fetching update feeds.
 */
package velrato.android.common.domain.api.socialupdate.response

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.socialupdate.jsonmodel.SocialUpdateJsonModel
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class SocialUpdateApiResponseParser @Inject constructor() :
    ApiResponseParser<SocialUpdateApiResponse, SocialUpdateJsonModel>() {

    override fun getApiResponseType(): Class<SocialUpdateApiResponse> {
        return SocialUpdateApiResponse::class.java
    }
}
