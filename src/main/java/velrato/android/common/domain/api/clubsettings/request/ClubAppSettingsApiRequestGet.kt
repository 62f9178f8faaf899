/*
 * Describes a GET of the club mobile app settings at a fixed relative path with no query
 * parameters, always sent against API version V1.
 */
package velrato.android.common.domain.api.clubsettings.request

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestGet

@StabilityInferred(parameters = 0)
class ClubAppSettingsApiRequestGet : ApiRequestGet() {
    override fun readMethod(): String {
        return "club/mine/mobile_app/settings"
    }

    override fun getApiVersion(): ApiRequest.Version {
        return ApiRequest.Version.V1
    }
}
