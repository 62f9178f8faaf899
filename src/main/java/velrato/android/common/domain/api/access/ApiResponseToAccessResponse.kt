/*
 * Wraps a mapped User and the ApiResponse it came from into a successful AccessResponse, with no
 * limited-device data.
 */
package velrato.android.common.domain.api.access

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.model.user.User
import rx.functions.Func1

internal class ApiResponseToAccessResponse(
    private val apiResponse: ApiResponse
) : Func1<User, AccessResponse> {
    override fun call(user: User): AccessResponse {
        return AccessResponse(user, apiResponse, null)
    }
}
