/*
 * A type token for the base response with its UserJsonModel argument, so the mapper lookup can
 * still see that argument after generic erasure.
 */
package velrato.android.common.domain.api.user.response

import com.bluelinelabs.logansquare.ParameterizedType

import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.user.jsonmodel.UserJsonModel

internal class UserCurrentApiResponseParentType : ParameterizedType<BaseApiResponse<UserJsonModel>>() {
}
