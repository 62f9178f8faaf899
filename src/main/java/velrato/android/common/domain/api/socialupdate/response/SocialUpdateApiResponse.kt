/*
 * Holds a response whose result field is a list of social update JSON models, and exposes that
 * list to the shared parsing code through results.
 */
package velrato.android.common.domain.api.socialupdate.response

import androidx.compose.runtime.internal.StabilityInferred
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.socialupdate.jsonmodel.SocialUpdateJsonModel

@StabilityInferred(parameters = 0)
@JsonObject
class SocialUpdateApiResponse : BaseApiResponse<SocialUpdateJsonModel>() {

    @JsonField
    var result: MutableList<SocialUpdateJsonModel> = mutableListOf()

    /**
     * Returns the same list instance, so changes made through results also show up in result.
     */
    override val results: MutableList<SocialUpdateJsonModel> get() {
        return result
    }
}
