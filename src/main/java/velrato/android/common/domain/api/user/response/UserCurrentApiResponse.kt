/*
 * Holds a single user from a response body and exposes it through the list-shaped results property
 * that the shared base response type expects.
 */
package velrato.android.common.domain.api.user.response

import androidx.compose.runtime.internal.StabilityInferred

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.user.jsonmodel.UserJsonModel

@StabilityInferred(parameters = 0)
@JsonObject
class UserCurrentApiResponse : BaseApiResponse<UserJsonModel>() {

    @JvmField
    @JsonField
    var user: UserJsonModel? = null

    /**
     * Builds a new list on each read, with one element when user is set and none when it is null.
     */
    override val results: List<UserJsonModel> get() {
        val results = ArrayList<UserJsonModel>()

        user?.let {
            results.add(it)
        }

        return results
    }
}
