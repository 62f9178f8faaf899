/*
 * Response model whose "result" field holds a list of groups. results returns that same list
 * object, so changes made through either one are shared.
 */
package velrato.android.common.domain.api.group.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.group.jsonmodel.GroupJsonModel

@JsonObject
class GroupApiResponse : BaseApiResponse<GroupJsonModel>() {

    @JsonField
    var result: MutableList<GroupJsonModel> = mutableListOf()

    override val results: MutableList<GroupJsonModel> get() = result
}
