/*
 * Captures the generic type BaseApiResponse<GroupJsonModel>, so LoganSquare can find the parent
 * mapper for GroupDetailApiResponse.
 */
package velrato.android.common.domain.api.group.response

import com.bluelinelabs.logansquare.ParameterizedType
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.group.jsonmodel.GroupJsonModel

internal class GroupDetailApiResponseParentType : ParameterizedType<BaseApiResponse<GroupJsonModel>>() {
}
