/*
 * Captures the full type BaseApiResponse<ClubAppSettingsJsonModel> in a subclass, so LoganSquare
 * can resolve the parent mapper's generic type.
 */
package velrato.android.common.domain.api.clubsettings.response

import com.bluelinelabs.logansquare.ParameterizedType
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.clubsettings.jsonmodel.ClubAppSettingsJsonModel

internal class ClubAppSettingsApiResponseParentType : ParameterizedType<BaseApiResponse<ClubAppSettingsJsonModel>>()
