/*
 * Holds the injected requesters and helpers a coach sign-up uses. Its one method reads the current
 * user, changes it and writes it back. emailAccessRequester, fitnessPreloader, portalRequester and
 * userMapper are only exposed as fields for callers.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.model

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.access.email.EmailAccessRequester
import velrato.android.common.domain.api.user.requester.UserRequester
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.virtuagym.domain.api.portal.requester.PortalRequester
import velrato.android.virtuagym.domain.preload.FitnessPreloader
import javax.inject.Inject
import rx.Single

/**
 * The requesters a new coach's sign-up goes through: the email account, the user's profile and
 * the coach portal.
 */
class RegisterNewCoachInteractor @Inject constructor() {

    @Inject lateinit var emailAccessRequester: EmailAccessRequester
    @Inject lateinit var userRequester: UserRequester
    @Inject lateinit var fitnessPreloader: FitnessPreloader
    @Inject lateinit var portalRequester: PortalRequester
    @Inject lateinit var userMapper: UserMapper

    /**
     * Fetches the signed-in user and puts it back with the coach's name and gender.
     */
    fun updateUserProfile(firstName: String, lastName: String, gender: Gender): Single<ApiResponse> =
        userRequester.getCurrent().flatMap { user ->
            user.firstName = firstName
            // The fetched user object is changed in place. Only these three fields are set, and
            // every other field goes back to the server as fetched.
            user.lastName = lastName
            user.gender = gender
            // The returned Single emits the put's response, so a failed fetch or put fails the
            // whole chain.
            userRequester.putCurrent(user)
        }
}
