/*
 * A response holding a list of compact users, exposed unchanged as results for the shared base
 * response type.
 */
package velrato.android.common.domain.api.usercompact.response

import androidx.compose.runtime.internal.StabilityInferred

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.usercompact.jsonmodel.UserCompactJsonModel

@StabilityInferred(parameters = 0)
@JsonObject
class UserCompactApiResponse : BaseApiResponse<UserCompactJsonModel>() {

    /**
     * Starts as an empty list, so results is empty rather than null when no result array is
     * parsed.
     */
    @JvmField
    @JsonField
    var users: List<UserCompactJsonModel> = ArrayList()

    override val results: List<UserCompactJsonModel> get() {
        return users
    }
}
