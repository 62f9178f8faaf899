/*
 * Holds the decoded answer of the user profile request, which carries at most one profile.
 */
package velrato.android.common.domain.api.userprofile.response

import androidx.compose.runtime.internal.StabilityInferred
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.userprofile.jsonmodel.UserProfileJsonModel

@StabilityInferred(parameters = 0)
@JsonObject
class UserProfileApiResponse : BaseApiResponse<UserProfileJsonModel>() {
    @JsonField var result: UserProfileJsonModel? = null

    /**
     * Builds a new list of zero or one element on each read, so the shared base always gets a
     * list, empty rather than null when no result arrived.
     */
    override val results: MutableList<UserProfileJsonModel> get() {
        if (result != null) {
            return mutableListOf(result!!)
        }
        return mutableListOf()
    }
}
