/*
 * Gives the generic response parser the concrete ClubGoalApiResponse class used for club goal
 * responses.
 */
package velrato.android.common.domain.api.clubgoal.response

import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.clubgoal.ClubGoalJsonModel

import javax.inject.Inject

class ClubGoalApiResponseParser @Inject constructor() : ApiResponseParser<ClubGoalApiResponse, ClubGoalJsonModel>() {
    public override fun getApiResponseType(): Class<ClubGoalApiResponse> {
        return ClubGoalApiResponse::class.java
    }
}
