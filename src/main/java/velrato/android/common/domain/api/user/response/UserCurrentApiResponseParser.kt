/*
 * An injectable parser for the single-user response; it supplies only the concrete response class,
 * and everything else comes from the ApiResponseParser base.
 */
package velrato.android.common.domain.api.user.response

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.user.jsonmodel.UserJsonModel

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class UserCurrentApiResponseParser @Inject constructor() :
    ApiResponseParser<UserCurrentApiResponse, UserJsonModel>() {
    override fun getApiResponseType(): Class<UserCurrentApiResponse> = UserCurrentApiResponse::class.java
}
