/*
 * A type token naming the base response with its UserCompactJsonModel argument, so LoganSquare can
 * find the parent mapper despite generic erasure.
 */
package velrato.android.common.domain.api.usercompact.response

import com.bluelinelabs.logansquare.ParameterizedType

import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.usercompact.jsonmodel.UserCompactJsonModel

internal class UserCompactApiResponseParentType : ParameterizedType<BaseApiResponse<UserCompactJsonModel>>() {
}
