/*
 * Captures the full generic type BaseApiResponse<SocialUpdateJsonModel>, so LoganSquare can look
 * up the parent mapper that the detail response mapper delegates to.
 */
package velrato.android.common.domain.api.socialupdate.response

import com.bluelinelabs.logansquare.ParameterizedType
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.socialupdate.jsonmodel.SocialUpdateJsonModel

class SocialUpdateDetailApiResponseParentType: ParameterizedType<BaseApiResponse<SocialUpdateJsonModel>>()
