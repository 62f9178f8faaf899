/*
 * Names ClubAppSettingsApiResponse as the response class for the generic ApiResponseParser, whose
 * type arguments are erased at runtime. The parser has no dependencies of its own.
 */
package velrato.android.common.domain.api.clubsettings.response

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.clubsettings.jsonmodel.ClubAppSettingsJsonModel
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ClubAppSettingsApiResponseParser @Inject constructor(): ApiResponseParser<ClubAppSettingsApiResponse, ClubAppSettingsJsonModel>() {
    override fun getApiResponseType(): Class<ClubAppSettingsApiResponse> {
        return ClubAppSettingsApiResponse::class.java
    }
}
