/*
 * Captures the full generic type BaseApiResponse<GroupJsonModel>, so LoganSquare can find the
 * parent mapper for GroupApiResponse.
 */
package velrato.android.common.domain.api.group.response

import com.bluelinelabs.logansquare.ParameterizedType
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.group.jsonmodel.GroupJsonModel

internal class GroupApiResponseParentType : ParameterizedType<BaseApiResponse<GroupJsonModel>>() {
}
