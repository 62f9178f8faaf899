/*
 * Holds a single social update response and adapts its optional result to the list-based results
 * that the shared parsing code expects.
 */
package velrato.android.common.domain.api.socialupdate.response

import androidx.compose.runtime.internal.StabilityInferred
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.socialupdate.jsonmodel.SocialUpdateJsonModel

@StabilityInferred(parameters = 0)
@JsonObject
class SocialUpdateDetailApiResponse : BaseApiResponse<SocialUpdateJsonModel>() {

    @JsonField
    var result: SocialUpdateJsonModel? = null

    /**
     * Builds a fresh list on each call: one element when result is set, and an empty list when it
     * is null.
     */
    override val results: MutableList<SocialUpdateJsonModel> get() {
        return result?.let { mutableListOf(it) } ?: mutableListOf()
    }
}
