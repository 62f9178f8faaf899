/*
 * Response for the club goals call, with the goal list read from the "result" key.
 */
package velrato.android.common.domain.api.clubgoal.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.clubgoal.ClubGoalJsonModel

@JsonObject
class ClubGoalApiResponse : BaseApiResponse<ClubGoalJsonModel>() {

    /**
     * Starts empty, so a response with no "result" key reports no goals.
     */
    @JsonField(name = ["result"])
    override var results: List<ClubGoalJsonModel> = ArrayList()
}
