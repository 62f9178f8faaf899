/*
 * Fitness version of the username editor. It sets the username on the stored current user, stamps
 * it as modified, and returns the PUT of the whole user with the shared schedulers applied.
 */
package velrato.android.virtuagym.presentation.widget.dialog.userprofile

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.widget.userProfile.EditUsernameDialog
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester

import javax.inject.Inject

import rx.Single

class FitnessEditUsernameDialog @Inject constructor() : EditUsernameDialog() {

    @Inject
    lateinit var fitnessUserRequester: FitnessUserRequester

    override fun updateUsername(userName: String): Single<ApiResponse> {
        val user = userMapper.loadCurrentUser()
        // Only the username field changes; every other stored field is sent back as loaded.
        user.username = userName
        user.updateLastModified()
        return RxJavaExtensionsUtils.applySchedulers(fitnessUserRequester.putCurrent(user))
    }
}
