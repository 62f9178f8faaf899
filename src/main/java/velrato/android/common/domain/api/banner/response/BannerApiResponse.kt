/*
 * LoganSquare response model whose list of banner JSON models is bound to the JSON key "result".
 */
package velrato.android.common.domain.api.banner.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.banner.jsonmodel.BannerJsonModel

@JsonObject
class BannerApiResponse : BaseApiResponse<BannerJsonModel>() {
    /**
     * Defaults to an empty list, so a response with no "result" key still has non-null results.
     */
    @JsonField(name = ["result"]) override var results: List<BannerJsonModel> = ArrayList()
}
