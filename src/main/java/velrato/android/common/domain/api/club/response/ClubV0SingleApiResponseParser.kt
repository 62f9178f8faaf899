/*
 * Returns the same response class as ClubV0ApiResponseParser; it is a separate injectable type for
 * one-club answers, whose club still comes out inside a list of ClubV0JsonModel.
 */
package velrato.android.common.domain.api.club.response

import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.club.jsonmodel.ClubV0JsonModel
import javax.inject.Inject

/**
 * Parses the answer of a request for one club of the v0 API; the answer holds the club in its result list.
 */
class ClubV0SingleApiResponseParser @Inject constructor() : ApiResponseParser<ClubV0ApiResponse, ClubV0JsonModel>() {
    override fun getApiResponseType(): Class<ClubV0ApiResponse> = ClubV0ApiResponse::class.java
}
