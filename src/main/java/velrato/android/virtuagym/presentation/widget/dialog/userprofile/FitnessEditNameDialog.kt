/*
 * Fitness version of the name editor. It writes the new first and last name into the stored
 * current user and into userDetails, then returns the PUT of the whole user with the shared
 * schedulers applied. Callers must subscribe to send it.
 */
package velrato.android.virtuagym.presentation.widget.dialog.userprofile

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.widget.userProfile.EditNameDialog
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester

import javax.inject.Inject

import rx.Single

class FitnessEditNameDialog @Inject constructor() : EditNameDialog() {

    @Inject
    lateinit var fitnessUserRequester: FitnessUserRequester

    public override fun updateName(firstName: String, lastName: String): Single<ApiResponse> {
        val user = userMapper.loadCurrentUser()
        user.firstName = firstName
        user.updateLastModified()
        user.lastName = lastName
        user.updateLastModified()
        // userDetails changes before the request runs, whatever the server later answers.
        userDetails.setName(firstName, lastName)
        return RxJavaExtensionsUtils.applySchedulers(fitnessUserRequester.putCurrent(user))
    }
}
