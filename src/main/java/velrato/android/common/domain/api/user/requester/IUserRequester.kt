package velrato.android.common.domain.api.user.requester

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.model.user.User
import rx.Single

/**
 * Reads and writes the signed-in user at user/current.
 */
interface IUserRequester {

    /**
     * PUTs the current user to the web service at user/current, commonly used for profile updates.
     *
     * @param user   The data you want to post (you can use [UserMapper.toJsonRequestBody])
     * @return the [Single] [ApiResponse] with an [JSONObject] of the updated user data.
     */
    fun putCurrent(user: User): Single<ApiResponse>

    /**
     * Get the current user from the API endpoint 'user/current'.
     *
     * @return the fetched [User] [Single]
     */
    fun getCurrent(): Single<User>
}
