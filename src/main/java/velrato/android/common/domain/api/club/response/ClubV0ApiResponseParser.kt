/*
 * Supplies ClubV0ApiResponse as the response class for the generic ApiResponseParser, so club list
 * answers are read as that type and yield ClubV0JsonModels.
 */
package velrato.android.common.domain.api.club.response

import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.club.jsonmodel.ClubV0JsonModel
import javax.inject.Inject

/**
 * Parses a club list answer of the v0 API into its club models.
 */
class ClubV0ApiResponseParser @Inject constructor() : ApiResponseParser<ClubV0ApiResponse, ClubV0JsonModel>() {
    override fun getApiResponseType(): Class<ClubV0ApiResponse> = ClubV0ApiResponse::class.java
}
