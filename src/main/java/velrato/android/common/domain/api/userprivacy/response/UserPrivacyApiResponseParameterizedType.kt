/*
 * Captures the concrete type BaseApiResponse<UserPrivacyJsonModel> so that LoganSquare.mapperFor
 * can return the parent mapper the response mapper delegates to.
 */
package velrato.android.common.domain.api.userprivacy.response

import com.bluelinelabs.logansquare.ParameterizedType

import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel

internal class UserPrivacyApiResponseParameterizedType : ParameterizedType<BaseApiResponse<UserPrivacyJsonModel>>()
