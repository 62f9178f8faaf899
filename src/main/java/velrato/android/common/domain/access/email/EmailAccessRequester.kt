/*
 * Gives email login and sign-up as rx Singles by passing the arguments unchanged to the injected
 * IAccessRequester: requestAccess goes to its requestAccess, requestAccessWithOption to its
 * requestForcedAccess. Both injected fields are set after construction, so the injector must run
 * before either method is called.
 */
package velrato.android.common.domain.access.email

import velrato.android.common.domain.api.access.AccessResponse
import velrato.android.common.domain.api.access.requester.IAccessRequester
import velrato.android.common.domain.api.user.requester.UserRequester
import javax.inject.Inject
import rx.Single

/**
 * Logs in or signs up with an email address and password, through the app's access requester.
 */
class EmailAccessRequester @Inject constructor() {

    /**
     * Reading this lateinit field before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accessRequester: IAccessRequester

    /**
     * Set by the same field injection as accessRequester.
     */
    @Inject
    lateinit var userRequester: UserRequester

    /**
     * Logs in; deactivateInstallGuid names an install of the user to swap out when the device
     * limit is reached, or is null.
     */
    fun requestAccess(email: String, password: String, deactivateInstallGuid: String?): Single<AccessResponse> =
        accessRequester.requestAccess(email, password, deactivateInstallGuid)

    /**
     * Signs up: creates the user with these credentials; the option says whether the welcome
     * email is sent.
     */
    fun requestAccessWithOption(email: String, password: String, option: Boolean): Single<AccessResponse> =
        accessRequester.requestForcedAccess(email, password, option)
}
