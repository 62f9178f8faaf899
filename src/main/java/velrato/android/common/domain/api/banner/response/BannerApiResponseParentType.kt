/*
 * Named subclass that captures the generic type BaseApiResponse<BannerJsonModel>, so LoganSquare
 * can resolve a mapper for it at runtime.
 */
package velrato.android.common.domain.api.banner.response

import com.bluelinelabs.logansquare.ParameterizedType
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.banner.jsonmodel.BannerJsonModel

class BannerApiResponseParentType : ParameterizedType<BaseApiResponse<BannerJsonModel>>()
