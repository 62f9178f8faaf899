/*
 * Fitness version of the email editor. It sets the email on the stored current user and sends that
 * whole user as the body of a dedicated email PUT request.
 */
package velrato.android.virtuagym.presentation.widget.dialog.userprofile

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.user.request.UserCurrentEmailApiRequestPut
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.widget.userProfile.EditUserEmailDialog
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester

import javax.inject.Inject

import rx.Single

class FitnessEditUserEmailDialog @Inject constructor() : EditUserEmailDialog() {

    @Inject
    lateinit var fitnessUserRequester: FitnessUserRequester

    override fun updateEmail(email: String): Single<ApiResponse> {
        val user = userMapper.loadCurrentUser()
        user.email = email
        user.updateLastModified()
        // The body is built by the requester's own userMapper from the full user, not only the
        // email, so every other field of the stored user goes too.
        val requestBody = fitnessUserRequester.userMapper.toJsonRequestBody(user)
        // Nothing local besides the loaded user object changes here, unlike the name dialog, which
        // also updates userDetails.
        return RxJavaExtensionsUtils.applySchedulers(fitnessUserRequester.sendRequest(UserCurrentEmailApiRequestPut(requestBody)))
    }
}
