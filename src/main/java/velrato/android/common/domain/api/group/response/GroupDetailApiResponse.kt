/*
 * Response model whose "result" is one optional group. results wraps it in a new list of one item,
 * or returns an empty list when it is absent, so edits to that list never reach result.
 */
package velrato.android.common.domain.api.group.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.group.jsonmodel.GroupJsonModel

@JsonObject
class GroupDetailApiResponse : BaseApiResponse<GroupJsonModel>() {

    @JsonField
    var result: GroupJsonModel? = null

    override val results: MutableList<GroupJsonModel> get() {
        return if (result != null) {
            mutableListOf(result!!)
        } else {
            mutableListOf()
        }
    }
}
