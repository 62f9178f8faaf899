/*
 * Reads the user profile answer, supplying only the concrete response class while the shared
 * ApiResponseParser base does the reading.
 */
package velrato.android.common.domain.api.userprofile.response

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.userprofile.jsonmodel.UserProfileJsonModel
import javax.inject.Inject

/**
 * @see [ApiResponseParser]
 */
@StabilityInferred(parameters = 0)
class UserProfileApiResponseParser @Inject constructor() :
    ApiResponseParser<UserProfileApiResponse, UserProfileJsonModel>() {
    /**
     * Tells the base which class to decode the raw answer into.
     */
    override fun getApiResponseType(): Class<UserProfileApiResponse> = UserProfileApiResponse::class.java
}
