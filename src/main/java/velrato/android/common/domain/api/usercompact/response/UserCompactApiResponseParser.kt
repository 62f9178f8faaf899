/*
 * An injectable parser for the compact-user list response; it contributes only the concrete
 * response class below, and the ApiResponseParser base supplies the rest of its behaviour.
 */
package velrato.android.common.domain.api.usercompact.response

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.usercompact.jsonmodel.UserCompactJsonModel

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class UserCompactApiResponseParser @Inject constructor() :
    ApiResponseParser<UserCompactApiResponse, UserCompactJsonModel>() {
    override fun getApiResponseType(): Class<UserCompactApiResponse> = UserCompactApiResponse::class.java
}
