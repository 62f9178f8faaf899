/*
 * Tells the shared ApiResponseParser to read detail responses as SocialUpdateDetailApiResponse,
 * whose results list holds at most one model.
 */
package velrato.android.common.domain.api.socialupdate.response

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.socialupdate.jsonmodel.SocialUpdateJsonModel
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class SocialUpdateDetailApiResponseParser @Inject constructor() :
    ApiResponseParser<SocialUpdateDetailApiResponse, SocialUpdateJsonModel>() {

    override fun getApiResponseType(): Class<SocialUpdateDetailApiResponse> {
        return SocialUpdateDetailApiResponse::class.java
    }
}
