package velrato.android.common.domain.api.access

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.access.limiteddevice.LimitedDeviceResultJsonModel
import velrato.android.common.domain.model.user.User

/**
 * Contains the information from a user authentication response.
 */
@StabilityInferred(parameters = 0)
class AccessResponse(
    /**
     * The current user of the app if successful.
     */
    val user: User?,

    /**
     * @return The API response message of the authentication request.
     */
    val apiResponse: ApiResponse,

    /**
     * If the limited device check has failed, this field will contain further information.
     */
    val limitedDeviceResult: LimitedDeviceResultJsonModel?
) {
    /**
     * Both values are read from apiResponse, so they reflect the HTTP outcome even when user is
     * null.
     */
    val message get() = apiResponse.getStatusMessage()
    val isSuccess get() = apiResponse.isSuccessful
}
