/*
 * Response body for the club app settings call. It holds a list of settings models filled by its
 * generated mapper under the JSON key result.
 */
package velrato.android.common.domain.api.clubsettings.response

import androidx.compose.runtime.internal.StabilityInferred
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.clubsettings.jsonmodel.ClubAppSettingsJsonModel

@JsonObject
@StabilityInferred(parameters = 0)
class ClubAppSettingsApiResponse: BaseApiResponse<ClubAppSettingsJsonModel>() {
    /**
     * Starts as an empty list, so a response without a result key parses to no settings rather
     * than null.
     */
    @JsonField override var results: List<ClubAppSettingsJsonModel> = ArrayList()
}
